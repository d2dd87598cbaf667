/*
 * Binds one row per channel of an EventScheduleItem, each row holding its own ScheduleItemAdapter
 * of events. The entries are copied into a list once in the constructor, in the TreeMap's key
 * order. scrollToTime and refresh both rebind every row; the isRefresh flag decides whether
 * binding also scrolls each row to the event airing at mSelectedTime, or at the current time when
 * none is set.
 */
package com.galvimex.beinmaster.fragment.schedule.smile.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter;
import com.galvimex.beinmaster.bo.epg.ChannelEPG;
import com.galvimex.beinmaster.bo.epg.ChannelEvent;
import com.galvimex.beinmaster.bo.init.ChannelsMapping;
import com.galvimex.beinmaster.fragment.schedule.smile.EventScheduleItem;
import com.galvimex.beinmaster.fragment.schedule.smile.ScheduleItemFragment;
import com.galvimex.beinmaster.fragment.schedule.smile.adapters.holder.ScheduleChannelHolder;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class ScheduleChannelAdapter extends BaseRecyclerViewAdapter<Map.Entry<ChannelEPG, ArrayList<ChannelEvent>>, ScheduleChannelHolder> {

    private ChannelsMapping mMapping;
    private ArrayList<Map.Entry<ChannelEPG, ArrayList<ChannelEvent>>> mListEvents;
    private ScheduleItemFragment.ChannelSelectedListener channelHolder;
    private Activity mActivity;
    private Calendar mSelectedTime = null;
    /**
     * Set by refresh and cleared by scrollToTime; while true, binding keeps each row's scroll
     * position.
     */
    private boolean isRefresh = false;

    public ScheduleChannelAdapter(EventScheduleItem eventScheduleItem, Activity activity) {
        // A null item or null map leaves mListEvents null, which getItemCount reports as zero
        // rows.
        if (eventScheduleItem != null && eventScheduleItem.getEvents() != null) {
            this.mListEvents = new ArrayList<>(eventScheduleItem.getEvents().entrySet());
        }
        mMapping = ((MelsazaApplication) activity.getApplicationContext()).getInit().channelMappingItem;
        mActivity = activity;
    }

    /**
     * Returns the index of the first event whose end (start plus duration in seconds times 1000)
     * is after the given time, skipping events without a date. For example, events at 10:00 for
     * 3600 s and 11:00 for 1800 s, checked at 11:10, end at 11:00 and 11:30, so index 1 is
     * returned.
     */
    public int getIdOfActualEvent(ArrayList<ChannelEvent> channelEvents, Calendar time) {
        long endEventTime;
        long nowTime = time != null ? time.getTimeInMillis() : System.currentTimeMillis();
        for (ChannelEvent event : channelEvents) {
            if (event.broadcastDate != null) {
                endEventTime = event.broadcastDate.getTime() + event.duration * 1000L;
                if (nowTime < endEventTime) {
                    return channelEvents.indexOf(event);
                }
            }
        }
        // If every event has ended, the last index is returned; an empty list gives -1.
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

    public void scrollToTime(Calendar calendar) {
        this.isRefresh = false;
        mSelectedTime = calendar;
        notifyDataSetChanged();
    }

    public void setChannelSelectedListener(ScheduleItemFragment.ChannelSelectedListener channelHolder) {
        this.channelHolder = channelHolder;
    }

    @Override
    public Map.Entry<ChannelEPG, ArrayList<ChannelEvent>> getItem(int position) {
        return mListEvents.get(position);
    }

    @Override
    public void onBindViewHolder(final ScheduleChannelHolder holder, int position) {
        final Map.Entry<ChannelEPG, ArrayList<ChannelEvent>> item = getItem(position);
        final ChannelEPG channelEpg = item.getKey();
        ArrayList<ChannelEvent> channelEvents = item.getValue();
        holder.channelId = channelEpg.id;
        // A null event list is passed on and becomes an empty inner list.
        holder.scheduleItemAdapter.setChannelEvents(channelEpg, channelEvents);
        holder.scheduleItemAdapter.setChannelSelectedListener(channelHolder);
        final View channelParent = holder.channelParent;
        if (channelParent != null) {
            // The tap reports the channel and then records an analytics screen named after it;
            // nothing happens without a listener.
            channelParent.setOnClickListener(view -> {
                if (channelHolder != null) {
                    channelHolder.onChannelSelected(channelEpg);
                    final Context context = holder.itemView.getContext();
                    AnalyticsHelper.initTracker(context, context.getString(R.string.ga_section_tv_program, channelEpg.name));
                }
            });
        }
        final ImageView channelIcon = holder.channelIcon;
        if (channelIcon != null) {
            final String url = mMapping.getChannelEPGLogoUrl(channelEpg.externalUniqueId);
            ImageHelper.loadEpgLogoImage(channelIcon, url);
        }
        // Without this check a refresh would jump every row back to the running event.
        if (channelEvents != null && !isRefresh) {
            holder.linearLayoutManager.scrollToPosition(getIdOfActualEvent(channelEvents, mSelectedTime));
        }
    }

    @Override
    public ScheduleChannelHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_schedule_channel, parent, false);

        return new ScheduleChannelHolder(view, mActivity);
    }
}
