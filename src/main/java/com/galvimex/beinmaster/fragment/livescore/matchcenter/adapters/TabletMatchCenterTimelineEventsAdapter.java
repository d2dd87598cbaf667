/*
 * Binds timeline messages to RecyclerView rows. onCreateViewHolder inflates the event layout into
 * an EventViewHolder, and onBindViewHolder reads the message at each position from the inherited
 * mData list. getIconByType maps the message type to a description text and an icon, and the
 * comment and minute fields are shown or hidden. Substitutions also show the two players once a
 * SoccerFeed has been supplied through setSoccerFeed. Setting the feed triggers a full rebind so
 * rows already on screen pick up player names.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter;
import com.galvimex.beinmaster.bo.opta.f13.Message;
import com.galvimex.beinmaster.bo.opta.f9.MatchPlayer;
import com.galvimex.beinmaster.bo.opta.f9.SoccerFeed;
import com.galvimex.beinmaster.fragment.livescore.EventType;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters.holders.EventViewHolder;
import com.galvimex.beinmaster.util.LocaleUtils;

import java.util.ArrayList;

public class TabletMatchCenterTimelineEventsAdapter extends BaseRecyclerViewAdapter<Message, EventViewHolder>
{
    /**
     * Used to convert the minute text; type labels are read from the bound view's own context
     * instead.
     */
    private Context mContext;
    /**
     * Null until setSoccerFeed is called; while it is null, no substitution row shows player
     * names.
     */
    private SoccerFeed soccerFeed;

    public TabletMatchCenterTimelineEventsAdapter(ArrayList<Message> array, Context context)
    {
        mContext = context;
        // The messages are handed to the inherited setData rather than kept in a field of this
        // class.
        setData(array);
    }

    /**
     * Protected so a subclass can bind the same data to a different row layout; onCreateViewHolder
     * inflates whatever id this returns.
     */
    protected int getEventLayoutId()
    {
        return R.layout.item_list_match_center_timeline_all_events;
    }

    /**
     * Does two jobs in one call: it writes a label into eventDescription as a side effect and
     * returns the drawable id for the icon. The type must be non-null, and it is matched
     * case-insensitively against each EventType's text in order, so the first match wins. Goal and
     * own goal use the ball icon, substitution and the card types have their own icons, and every
     * other type uses the star. Unknown types reach the last branch, which shows the raw type
     * upper-cased, so a feed type "foo" displays as "FOO" with the star icon.
     */
    private int getIconByType(Message filteredLine, TextView eventDescription)
    {
        // Labels are resolved with the TextView's own context, not mContext.
        final Context context = eventDescription.getContext();
        final String currentType = filteredLine.attributes.type;
        final int icon;

        if (currentType.equalsIgnoreCase(EventType.SUBSTITUTION.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_substitution));
            icon = R.drawable.ic_arrows;
        }
        else if (currentType.equalsIgnoreCase(EventType.RED_CARD.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_red_card));
            icon = R.drawable.ic_xtra_live_red_card;
        }
        else if (currentType.equalsIgnoreCase(EventType.SECOND_YELLOW_CARD.getText()) ||
                 currentType.equalsIgnoreCase(EventType.SECONDYELLOW_CARD.getText()))
        {
            // Two spellings of the second-yellow type map to the same label and icon.
            eventDescription.setText(context.getString(R.string.fmc_timeline_second_yellow_card));
            icon = R.drawable.ic_xtra_live_second_yellow_card;
        }
        else if (currentType.equalsIgnoreCase(EventType.YELLOW_CARD.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_yellow_card));
            icon = R.drawable.ic_xtra_live_yellow_card;
        }
        else if (currentType.equalsIgnoreCase(EventType.GOAL.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_goal));
            icon = R.drawable.ic_ball_violet;
        }
        else if (currentType.equalsIgnoreCase(EventType.OWN_GOAL.getText()))
        {
            // Own goals show the feed's own type text upper-cased instead of a string resource,
            // but share the goal icon.
            eventDescription.setText(filteredLine.attributes.type.toUpperCase());
            icon = R.drawable.ic_ball_violet;
        }
        else if (currentType.equalsIgnoreCase(EventType.CORNER.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_corner));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.PENALTY.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_penalty));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.PENALTY_LOST.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_penalty_lost));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.PENALTY_MISS.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_penalty_miss));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.PENALTY_SAVED.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_penalty_saved));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.PENALTY_WON.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_penalty_won));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.PLAYER_RETIRED.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_player_retired));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.POST.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_post));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.POSTPONED.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_postponed));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.LINE_UP.getText()) ||
                 currentType.equalsIgnoreCase(EventType.LINEUP.getText()))
        {
            // Both spellings of the line-up type share one label.
            eventDescription.setText(context.getString(R.string.fmc_timeline_line_up));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.ATTEMPT_BLOCKED.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_attempt_blocked));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.ATTEMPT_SAVED.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_penalty_saved));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.OFFSIDE.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_offside));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.FREE_KICK_LOST.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_free_kick_lost));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.FREE_KICK_WON.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_free_kick_won));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.START.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_start));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.START_DELAY.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_start_delay));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.END_DELAY.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_end_delay));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.END.getText())
                 || currentType.equalsIgnoreCase(EventType.END_1.getText())
                 || currentType.equalsIgnoreCase(EventType.END_2.getText())
                 || currentType.equalsIgnoreCase(EventType.END_14.getText()))
        {
            // Four end variants collapse into a single end label.
            eventDescription.setText(context.getString(R.string.fmc_timeline_end));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.MISS.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_miss));
            icon = R.drawable.ic_star;
        }
        else if (currentType.equalsIgnoreCase(EventType.OTHER.getText()))
        {
            eventDescription.setText(context.getString(R.string.fmc_timeline_highlight));
            icon = R.drawable.ic_star;
        }
        else
        {
            eventDescription.setText(filteredLine.attributes.type.toUpperCase());
            icon = R.drawable.ic_star;
        }

        return icon;
    }

    public void setSoccerFeed(SoccerFeed soccerFeed)
    {
        // Rebinds every row so visible substitution rows can look up their players in the new
        // feed.
        this.soccerFeed = soccerFeed;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position)
    {
        final Message filteredLine = mData.get(position);
        //set timeline image icon and description by type
        holder.image.setImageResource(getIconByType(filteredLine, holder.type));

        // Every field is set on both branches so a recycled holder never shows the previous
        // message's comment, minute or players.
        if (TextUtils.isEmpty(filteredLine.attributes.comment))
        {
            holder.title.setVisibility(View.GONE);
        }
        else
        {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText((filteredLine.attributes.comment));
        }

        // time must be non-null since trim is called on it; a blank or whitespace-only time clears
        // the minute text and hides the dash.
        if (!TextUtils.isEmpty(filteredLine.attributes.time.trim()))
        {
            // The untrimmed time string is converted through LocaleUtils using mContext, not the
            // view's context.
            holder.minutes.setText(LocaleUtils.getLocalizedNumberFromString(mContext, filteredLine.attributes.time));

            // dash may be null on the holder, so it is checked before each use.
            if (holder.dash != null)
            {
                holder.dash.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            holder.minutes.setText(null);

            if (holder.dash != null)
            {
                holder.dash.setVisibility(View.GONE);
            }
        }

        // The player lookup needs both a feed and a substitution message; every other case hides
        // the extra section.
        if (soccerFeed != null && filteredLine.attributes.type.equalsIgnoreCase(EventType.SUBSTITUTION.getText()))
        {
            final MatchPlayer player1 = soccerFeed.findPlayerByRef(filteredLine.attributes.playerRef1);
            final MatchPlayer player2 = soccerFeed.findPlayerByRef(filteredLine.attributes.playerRef2);
            // If neither ref resolves, the section is hidden entirely. If only one resolves, only
            // that player's line is shown; for example, a known player1 and an unknown player2
            // shows one name.
            if (player1 == null && player2 == null)
            {
                holder.additionalContent.setVisibility(View.GONE);
            }
            else
            {
                holder.additionalContent.setVisibility(View.VISIBLE);

                if (player1 != null)
                {
                    holder.player1.setText(player1.getName());
                    holder.player1.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.player1.setVisibility(View.GONE);
                }

                if(player2 != null)
                {
                    holder.player2.setText(player2.getName());
                    holder.player2.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.player2.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            holder.additionalContent.setVisibility(View.GONE);
        }
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates with attachToRoot false, since RecyclerView attaches the row view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(getEventLayoutId(), parent, false);
        return new EventViewHolder(view);
    }
}
