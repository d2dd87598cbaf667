/*
 * Backs an ExpandableListView where each group is a TennisDay shown as a formatted date. Each
 * child is one TennisMatch shown as two player rows with one score column per set. getChildView
 * reads the match through getChild and rebuilds the score columns with viewScore while counting
 * sets won. It then fills each player row with viewPlayer, bolding the side with more sets. Rows
 * are recycled through ViewHolder tags, so each bind resets the dividers, score columns, typefaces
 * and flags that an earlier bind may have changed.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.tennis.results.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisDay;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisEntry;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisMatch;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisPlayer;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.DateHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.util.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TennisResultsAdapter extends BaseExpandableListAdapter {
    /**
     * Flag image URL template. viewPlayer fills %s with a player's nationality, formatting with
     * Locale.US so the text is not localized.
     */
    private static final String LOCALE_URL = "http://images.akamai.opta.net/football/flags/countries_21x21/%s.png";

    private List<TennisDay> mTennisDays;
    private SimpleDateFormat mDateFormat;
    private Context mContext;
    private Typeface mTypeface;

    public TennisResultsAdapter(Context context, List<TennisDay> tennisDays) {
        mTennisDays = tennisDays;
        mContext = context;

        // The pattern comes from the results_day_format string resource, and getGroupView uses it
        // for each day header.
        mDateFormat = DateHelper.getLocalizedDateFormatter(mContext, R.string.results_day_format);
        // Below API 26, or on any exception, mTypeface stays null. Losing players' names are then
        // set with a null typeface, which falls back to the default.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final Typeface iLight = mContext.getResources().getFont(AppHelper.isRtl(context) ? R.font.arabic_light : R.font.ptsans_light);
                mTypeface = Typeface.createFromAsset(mContext.getAssets(), String.valueOf(iLight));
            }
        } catch (Exception ignore) { }
    }

    protected int getChildLayoutId() {
        return R.layout.item_results_tennis_match;
    }

    private String getPlayerNames(TennisEntry team) {
        // "-" marks a missing entry; an entry with an empty players list yields an empty string
        // instead.
        String result = "-";
        if (team != null) {
            result = "";
            for (TennisPlayer teamPlayer : team.players) {
                // Example: players A and B build "A & B & ", which the trim below turns into "A &
                // B".
                result += teamPlayer.displayName + " & ";
            }
            // Drops the trailing " & ". With no players the string stays empty.
            if (!result.isEmpty()) {
                result = result.substring(0, result.length() - 3);
            }
        }

        return result;
    }

    private void viewPlayer(PlayerViewHolder holder, TennisEntry firstPlayer, boolean win) {
        // Winners get a bold variant of the current typeface. Other rows are set back to
        // mTypeface, which undoes any bold left by a recycled row.
        if (win) {
            holder.namePlayer.setTypeface(holder.namePlayer.getTypeface(), Typeface.BOLD);
        } else {
            holder.namePlayer.setTypeface(mTypeface);
        }
        final String names = getPlayerNames(firstPlayer);
        holder.namePlayer.setText(names);

        // flag1 shows the first player's nationality and flag2 the partner's in doubles; with a
        // single player, flag2 is hidden.
        if (firstPlayer != null && firstPlayer.players != null && !firstPlayer.players.isEmpty()) {
            holder.flag1.setVisibility(View.VISIBLE);
            ImageHelper.loadClubLogo(holder.flag1, String.format(Locale.US, LOCALE_URL, firstPlayer.players.get(0).nationality));
        }

        if (firstPlayer != null && firstPlayer.players != null && firstPlayer.players.size() > 1) {
            holder.flag2.setVisibility(View.VISIBLE);
            ImageHelper.loadClubLogo(holder.flag2, String.format(Locale.US, LOCALE_URL, firstPlayer.players.get(1).nationality));
        } else {
            holder.flag2.setVisibility(View.GONE);
        }

        // A missing entry hides both flags, while its row still shows the "-" name.
        if (firstPlayer == null) {
            holder.flag1.setVisibility(View.GONE);
            holder.flag2.setVisibility(View.GONE);
        }
    }

    private TextView viewScore(Context context, final String score, boolean win, int soreValue) {
        // Inflates a new TextView on each call, without a parent, so its layout params come from
        // the caller's addView.
        final TextView scoreView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tennis_score_result, null, false);
        // The shown number is the parsed int localized by LocaleUtils, not the raw text. An empty
        // score shows "-" and is never bold.
        scoreView.setText(TextUtils.isEmpty(score) ? "-" : LocaleUtils.getLocalizedNumber(context, soreValue));
        if (win && !TextUtils.isEmpty(score)) {
            scoreView.setTypeface(scoreView.getTypeface(), Typeface.BOLD);
        }
        return scoreView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        try {
            // An out-of-range position is logged and turned into null rather than thrown.
            return mTennisDays.get(groupPosition).matches.get(childPosition);
        } catch (Exception e) {
            Log.e(TennisResultsAdapter.class.getSimpleName(), e.getMessage());
            return null;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // All ids are 0 and hasStableIds is false, so the list can't tell rows apart by id.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        ViewHolder holder;
        View view = convertView;
        if(view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(getChildLayoutId(), parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Hides the separator under the last match of a day, so a group doesn't end with a line.
        if (isLastChild) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        final TennisMatch match = (TennisMatch) getChild(groupPosition, childPosition);

        // Recycled rows still hold the previous match's score columns, so both are emptied before
        // new ones are added.
        holder.holders.get(0).scoreLayout.removeAllViews();
        holder.holders.get(1).scoreLayout.removeAllViews();
        int firstPoints = 0;
        int secondPoints = 0;

        // A match with no score gets no columns, and neither player is bold, because both set
        // counts stay 0.
        if (match.score != null)  {
            final String sets = match.score.numberOfSets;
            // numberOfSets fixes the column count, and sets may hold fewer entries. For example, 5
            // columns with 3 played sets show 3 scores and 2 "-" placeholders.
            int roundSet = sets != null ? Integer.valueOf(sets) : 0;
            for (int i = 0; i < roundSet; i++) {
                final TextView firstScore;
                final TextView secondScore;
                if (i < match.score.sets.size()) {
                    final String firstPlayerGames = match.score.sets.get(i).firstEntryGames;
                    final String secondPlayerGames = match.score.sets.get(i).secondEntryGames;

                    // Empty games count as 0. Only a strictly higher count wins the set: 6-4 adds
                    // a set to the first player, and 3-3 adds to neither.
                    final int f = TextUtils.isEmpty(firstPlayerGames) ? 0 : Integer.valueOf(firstPlayerGames);
                    final int s = TextUtils.isEmpty(secondPlayerGames) ? 0 : Integer.valueOf(secondPlayerGames);

                    firstPoints += f > s ? 1 : 0;
                    secondPoints += s > f ? 1 : 0;

                    // f >= s bolds both scores of a tied set, although the set counts above reward
                    // neither player.
                    firstScore = viewScore(context, firstPlayerGames, f >= s, f);
                    secondScore = viewScore(context, secondPlayerGames,  s >= f, s);
                } else {
                    firstScore = viewScore(context, "", false, 0);
                    secondScore = viewScore(context, "", false, 0);
                }

                // Both columns use the same fixed width from TennisResult_score_w, so the two
                // players' scores line up set by set.
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.TennisResult_score_w), LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.holders.get(0).scoreLayout.addView(firstScore, params);
                holder.holders.get(1).scoreLayout.addView(secondScore, params);
            }
        }

        // The winner is decided by sets won, not by total games: 6-0, 4-6, 4-6 gives 1 set
        // against 2.
        viewPlayer(holder.holders.get(0), match.firstEntry, firstPoints > secondPoints);
        // Equal set counts, e.g. 1-1 in an unfinished match, leave both names in the normal
        // typeface.
        viewPlayer(holder.holders.get(1), match.secondEntry, firstPoints < secondPoints);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            return mTennisDays.get(groupPosition).matches.size();
        } catch (Exception e) {
            Log.e(TennisResultsAdapter.class.getSimpleName(), e.getMessage());
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTennisDays != null ? mTennisDays.get(groupPosition) : 0;
    }

    @Override
    public int getGroupCount() {
        return mTennisDays != null ? mTennisDays.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null) {
            // Group rows keep no holder, so the date TextView is looked up on every bind.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_results_date, parent, false);
        }

        final TennisDay tennisDay = (TennisDay) getGroup(groupPosition);
        final TextView date = view.findViewById(R.id.date);
        date.setText(mDateFormat.format(tennisDay.date));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Replaces the list reference, not its contents. The fragment's setData expands the groups
     * again after calling this.
     */
    public void setData(ArrayList<TennisDay> tennisDayArrayList) {
        mTennisDays = tennisDayArrayList;
        notifyDataSetChanged();
    }

    /**
     * Holds the divider and two PlayerViewHolders: index 0 is the row for firstEntry and index 1
     * the row for secondEntry, as getChildView uses them.
     */
    private class ViewHolder {
        public final View view;
        public final View divider;
        public final List<PlayerViewHolder> holders;
        public ViewHolder(View view) {
            this.view = view;
            divider = view.findViewById(R.id.divider);
            holders = new ArrayList<>();
            holders.add(new PlayerViewHolder(view.findViewById(R.id.player1)));
            holders.add(new PlayerViewHolder(view.findViewById(R.id.player2)));
        }
    }

    /**
     * One player row: the name, up to two nationality flags, and the LinearLayout that receives
     * the score columns.
     */
    public class PlayerViewHolder {
        public final View view;
        public final TextView namePlayer;
        public final ImageView flag1;
        public final ImageView flag2;
        public final LinearLayout scoreLayout;
        public PlayerViewHolder(View view) {
            this.view = view;
            namePlayer = view.findViewById(R.id.namePlayer);
            flag1 = view.findViewById(R.id.flag1);
            flag2 = view.findViewById(R.id.flag2);
            scoreLayout = view.findViewById(R.id.scoreLayout);
        }
    }
}
