/*
 * Binds one row per channel of a schedule item. Each row shows the channel logo and a horizontal
 * list of its events, driven by the holder's nested scheduleItemAdapter. Rows follow the iteration
 * order of the item's event map, copied into a list once at construction. Taps on the channel, and
 * on its events through the nested adapter, reach the same ChannelSelectedListener. Unless the
 * adapter was last refreshed, each bind scrolls the event list to the event running at the
 * selected time, or at the current time when none is set.
 */
package com.galvimex.beinmaster.fragment.schedule.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter;
import com.galvimex.beinmaster.bo.init.ChannelsMapping;
import com.galvimex.beinmaster.bo.tucano.ChannelEvent;
import com.galvimex.beinmaster.bo.tucano.EPGChannel;
import com.galvimex.beinmaster.fragment.schedule.ScheduleItemFragment;
import com.galvimex.beinmaster.fragment.schedule.adapters.data.EventScheduleItem;
import com.galvimex.beinmaster.fragment.schedule.adapters.holder.ScheduleChannelHolder;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ScheduleChannelAdapter extends BaseRecyclerViewAdapter<Map.Entry<EPGChannel, List<ChannelEvent>>, ScheduleChannelHolder> {

    private ArrayList<Map.Entry<EPGChannel, List<ChannelEvent>>> mListEvents;
    private ChannelsMapping mMapping;
    /**
     * Time the event lists scroll to; null means the current clock time.
     */
    private Calendar mSelectedTime = null;

    private ScheduleItemFragment.ChannelSelectedListener channelHolder;
    private Activity mActivity;
    /**
     * Set by refresh and cleared by scrollToTime. While true, rebinding leaves each row's scroll
     * position alone instead of jumping to the current event.
     */
    private boolean isRefresh = false;

    public ScheduleChannelAdapter(final EventScheduleItem eventScheduleItem, final Activity activity) {
        if (eventScheduleItem != null && eventScheduleItem.getEvents() != null) {
            mListEvents = new ArrayList<>(eventScheduleItem.getEvents().entrySet());
        }
        mMapping = MelsazaApplication.getInstance().getInit().channelMappingItem;
        mActivity = activity;
    }

    /**
     * Returns the index of the first event with a non-zero start whose end lies after the given
     * time. Events with start 0 are skipped, and if nothing matches the last index is returned.
     * For example, at 10:30 with events ending at 10:00, 11:00 and 12:00 the result is 1.
     */
    public int getIdOfActualEvent(List<ChannelEvent> channelEvents, Calendar calendar) {
        long timeInMillis = calendar != null ? calendar.getTimeInMillis() : System.currentTimeMillis();
        for (ChannelEvent event : channelEvents) {
            if (event.getStartutc() == 0) {
                continue;
            }
            if (timeInMillis < event.getEndutc()) {
                return channelEvents.indexOf(event);
            }
        }
        return channelEvents.size() - 1;
    }

    @Override
    public int getItemCount() {
        return mListEvents == null ? 0 : mListEvents.size();
    }

    public void refresh() {
        this.isRefresh = true;
        notifyDataSetChanged();
    }

    public void scrollToTime(Calendar time) {
        this.isRefresh = false;
        this.mSelectedTime = time;
        notifyDataSetChanged();
    }

    public void setChannelSelectedListener(ScheduleItemFragment.ChannelSelectedListener listener) {
        this.channelHolder = listener;
    }

    @Override
    public Map.Entry<EPGChannel, List<ChannelEvent>> getItem(int position) {
        return mListEvents.get(position);
    }

    @Override
    public void onBindViewHolder(final ScheduleChannelHolder holder, int position) {
        Map.Entry<EPGChannel, List<ChannelEvent>> item = getItem(position);
        final EPGChannel channel = item.getKey();
        final List<ChannelEvent> events = item.getValue();

        holder.channelId = String.valueOf(channel.getIdChannel());
        // Holders are recycled across channels, so the nested adapter's events and listener are
        // reset on every bind.
        holder.scheduleItemAdapter.setChannelEvents(channel, events);
        holder.scheduleItemAdapter.setChannelSelectedListener(channelHolder);
        if (holder.channelParent != null) {
            // The listener is replaced on each bind, so a recycled row opens the channel it now
            // shows.
            holder.channelParent.setOnClickListener(v -> {
                if (channelHolder != null) {
                    channelHolder.onChannelSelected(channel);
                    AnalyticsHelper.initTracker(holder.itemView.getContext(),
                            holder.itemView.getContext().getString(R.string.ga_section_tv_program, channel.getName()));
                }
            });
        }
        if (holder.channelIcon != null) {
            ImageHelper.loadEpgLogoImage(holder.channelIcon, mMapping.getChannelEPGLogoBySSOId(channel.getIdChannel()));
        }

        // A null event list leaves the row's scroll position as it was.
        if (events != null && !isRefresh) {
            holder.linearLayoutManager.scrollToPosition(getIdOfActualEvent(events, mSelectedTime));
        }
    }

    @Override
    public ScheduleChannelHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;

        itemView = inflater.inflate(R.layout.item_schedule_channel, parent, false);

        return new ScheduleChannelHolder(itemView, mActivity);
    }
}
