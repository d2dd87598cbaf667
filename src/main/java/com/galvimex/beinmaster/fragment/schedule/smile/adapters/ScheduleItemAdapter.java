/*
 * Binds the events of one channel as cards, filling the title, description, category, time bar and
 * status switcher from EPGHelper and the ChannelEvent. ScheduleChannelAdapter calls
 * setChannelEvents on each bind, which copies the list and on tablets pads a lone event with a
 * second entry. Outside France, taps report the channel to the ChannelSelectedListener and long
 * taps add a calendar event through LongTapEventsHelper. On tablets the card width is measured
 * once from the screen width and reused for later cards.
 */
package com.galvimex.beinmaster.fragment.schedule.smile.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter;
import com.galvimex.beinmaster.bo.epg.ChannelEPG;
import com.galvimex.beinmaster.bo.epg.ChannelEvent;
import com.galvimex.beinmaster.bo.init.ChannelsMapping;
import com.galvimex.beinmaster.entity.CalendarEvent;
import com.galvimex.beinmaster.fragment.schedule.EPGHelper;
import com.galvimex.beinmaster.fragment.schedule.smile.ScheduleItemFragment;
import com.galvimex.beinmaster.fragment.schedule.smile.adapters.holder.ScheduleItemHolder;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.LongTapEventsHelper;

import java.util.ArrayList;

public class ScheduleItemAdapter extends BaseRecyclerViewAdapter<ChannelEvent, ScheduleItemHolder> {

    private ChannelEPG channel;
    private ArrayList<ChannelEvent> mChannelEvents;
    private ChannelsMapping mMapping;
    private Activity mActivity;
    private ScheduleItemFragment.ChannelSelectedListener channelHolder;
    /**
     * Card width in pixels for tablets; 0 means not measured yet.
     */
    private int mItemWidth = 0;

    /**
     * Each constant's ordinal is the view type, so getItemViewType and onCreateViewHolder must
     * agree on this order.
     */
    private enum ItemType {
        ITEM, EMPTY_ITEM
    }

    public ScheduleItemAdapter(Activity activity) {
        mMapping = ((MelsazaApplication) activity.getApplicationContext()).getInit().channelMappingItem;
        mActivity = activity;
    }

    @Override
    public int getItemCount() {
        return mChannelEvents != null ? mChannelEvents.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        ItemType itemType;
        if (mChannelEvents.get(position).isEmpty) {
            itemType = ItemType.EMPTY_ITEM;
        } else {
            itemType = ItemType.ITEM;
        }
        return itemType.ordinal();
    }

    /**
     * The list is copied rather than kept, so later changes to the caller's list do not reach this
     * adapter until the next call.
     */
    public void setChannelEvents(ChannelEPG channel, ArrayList<ChannelEvent> channelEvents) {
        if (mChannelEvents == null) {
            mChannelEvents = new ArrayList<>();
        }
        this.channel = channel;
        mChannelEvents.clear();
        if (channelEvents != null && !channelEvents.isEmpty()) {
            mChannelEvents.addAll(channelEvents);
        }
        // On tablets, where each card takes half the usable width, a lone event is followed by an
        // extra ChannelEvent built from flags, giving the row two cards.
        if (AppHelper.isTablet() && mChannelEvents.size() == 1) {
            mChannelEvents.add(new ChannelEvent(true, false));
        }
        notifyDataSetChanged();
    }

    public void setChannelSelectedListener(ScheduleItemFragment.ChannelSelectedListener channelHolder) {
        this.channelHolder = channelHolder;
    }

    @Override
    public ChannelEvent getItem(int position) {
        return mChannelEvents.get(position);
    }

    @Override
    public void onBindViewHolder(final ScheduleItemHolder holder, int position) {
        final ChannelEvent item = getItem(position);
        holder.channelId = channel.id;
        // Placeholder rows use the empty layout and need no data.
        if (item.isEmpty) {
            return;
        }
        // A fake event shows the channel name as its title instead of the EPG title.
        if (item.isFake) {
            holder.titleEvent.setVisibility(View.VISIBLE);
            holder.titleEvent.setText(channel.name);
        } else {
            if (EPGHelper.getEventTitle(item) != null) {
                holder.titleEvent.setVisibility(View.VISIBLE);
                holder.titleEvent.setText(EPGHelper.getEventTitle(item));
            } else {
                holder.titleEvent.setVisibility(View.GONE);
            }
        }
        if (EPGHelper.getEventDescription(item) != null) {
            holder.competitionName.setVisibility(View.VISIBLE);
            holder.competitionName.setText(EPGHelper.getEventDescription(item));
        } else {
            holder.competitionName.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the category's space in the layout when it is hidden.
        final String category = EPGHelper.getEventCategory(item);
        if (category != null) {
            holder.titleSport.setVisibility(View.VISIBLE);
            holder.titleSport.setText(category);
        } else {
            holder.titleSport.setVisibility(View.INVISIBLE);
        }

        if (item.broadcastDate != null) {
            long startTime = item.broadcastDate.getTime();
            // Duration is in seconds; for example a start of 20:00 and 5400 s gives an end of
            // 21:30.
            long endTime = startTime + item.duration * 1000L;
            holder.programTimeLineControl.setVisibility(View.VISIBLE);
            holder.programTimeLineControl.setData(true, startTime, endTime);
        } else {
            holder.programTimeLineControl.setVisibility(View.INVISIBLE);
        }

        // Both values are cast to float so the ratio is not cut to 0 by integer division; a full
        // bar then gives state 0, a partly filled one 1 and an empty one 2, and the long tap below
        // needs a state other than 0.
        float percent = (float) holder.programTimeLineControl.getProgressState() / (float) holder.programTimeLineControl.getProgressMax();

        if (percent == 1.0f) {
            holder.state = 0;
        } else if (1.0f > percent && percent > 0.0f) {
            holder.state = 1;
        } else {
            holder.state = 2;
        }

        // Each card repeats the channel logo, looked up by the channel's external id.
        final ImageView channelIcon = holder.channelIcon;
        if (channelIcon != null) {
            final String url = mMapping.getChannelEPGLogoUrl(channel.externalUniqueId);
            ImageHelper.loadEpgLogoImage(channelIcon, url);
        }

        final View itemView = holder.itemParent;
        // In France neither tap nor long tap is set, so the cards do not react.
        if (itemView != null && !AppHelper.isFrance()) {
            itemView.setOnClickListener(view -> {
                if (channelHolder != null) {
                    final Context context = holder.itemView.getContext();
                    AnalyticsHelper.initTracker(context, context.getString(R.string.ga_section_tv_program, channel.name));
                    channelHolder.onChannelSelected(channel);
                }
            });

            // Adds a calendar entry spanning the event only when it has a date, a listener exists
            // and its bar is not full; it always consumes the long tap so no click follows.
            itemView.setOnLongClickListener(view -> {
                if (item.broadcastDate != null && channelHolder != null && holder.state != 0) {
                    long startTime = item.broadcastDate.getTime();
                    long endTime = startTime + item.duration * 1000L;
                    LongTapEventsHelper.addEvent(new CalendarEvent(startTime, endTime, EPGHelper.getEventTitle(item), item.description), mActivity);
                }
                return true;
            });
        }

        // Live wins over rebroadcast: child 0 of the switcher is shown for live, child 1 for
        // rebroadcast.
        if (item.live) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setDisplayedChild(0);
        } else if (item.rebroadcast) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setDisplayedChild(1);
        } else {
            holder.status.setVisibility(View.GONE);
        }
    }

    @Override
    public ScheduleItemHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        ItemType itemType = ItemType.values()[viewType];
        switch (itemType) {
            case ITEM:
            default:
                view = inflater.inflate(R.layout.item_schedule_event_smile, parent, false);
                break;
            case EMPTY_ITEM:
                view = inflater.inflate(R.layout.item_schedule_event_empty, parent, false);
                break;
        }

        if (AppHelper.isTablet()) {
            final View v = view;
            final Context context = v.getContext();
            // Only the first card is measured, during its pre-draw pass; later cards reuse
            // mItemWidth directly.
            if (mItemWidth == 0) {
                v.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself so the width is set once per measured
                            // view.
                            v.getViewTreeObserver().removeOnPreDrawListener(this);
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                                .getDefaultDisplay().getMetrics(displayMetrics);
                            int width = displayMetrics.widthPixels;
                            // Width is the screen width minus the channel icon and three m3
                            // margins, halved: with a 1200 px screen, a 200 px icon and a 16 px
                            // margin, 1200 - 200 - 48 = 952, giving 476 px per card.
                            width -= context.getResources().getDimensionPixelSize(R.dimen.channel_icon_width);
                            width -= context.getResources().getDimensionPixelSize(R.dimen.m3) * 3;
                            mItemWidth = width / 2;
                            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                            layoutParams.width = mItemWidth;
                            v.setLayoutParams(layoutParams);
                            // Returning false cancels this draw so the card is drawn again with
                            // the new width.
                            return false;
                        }
                    });
            } else {
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.width = mItemWidth;
                v.setLayoutParams(layoutParams);
            }
        }

        return new ScheduleItemHolder(view);
    }
}
