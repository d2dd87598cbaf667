/*
 * Fills one channel's horizontal strip of schedule events. Events marked empty get a placeholder
 * layout and every other event a full card. On tablets a second event is appended when a channel
 * has only one, and each card is sized to half the width left beside the channel icon. Binding a
 * full card sets its title, category, time line and live or replay badge, and derives a finished,
 * in-progress or upcoming state from the time line's progress. A tap sends the channel to the
 * ChannelSelectedListener, and a long press on a timed, unfinished event adds it to the calendar
 * through LongTapEventsHelper.
 */
package com.galvimex.beinmaster.fragment.schedule.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.adapter.BaseRecyclerViewAdapter;
import com.galvimex.beinmaster.bo.init.ChannelsMapping;
import com.galvimex.beinmaster.bo.tucano.ChannelEvent;
import com.galvimex.beinmaster.bo.tucano.EPGChannel;
import com.galvimex.beinmaster.entity.CalendarEvent;
import com.galvimex.beinmaster.fragment.schedule.ScheduleItemFragment;
import com.galvimex.beinmaster.fragment.schedule.adapters.holder.ScheduleItemHolder;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.LongTapEventsHelper;

import java.util.ArrayList;
import java.util.List;

public class ScheduleItemAdapter extends BaseRecyclerViewAdapter<ChannelEvent, ScheduleItemHolder> {

    /**
     * Owner of every event in the list. It is set by setChannelEvents and read on every bind, so
     * setChannelEvents must run before any bind.
     */
    private EPGChannel channel;

    /**
     * Each constant's ordinal is the view type. onCreateViewHolder maps it back with values(), so
     * getItemViewType and onCreateViewHolder must use this same enum.
     */
    private enum ItemType {
        ITEM, EMPTY_ITEM
    }

    private List<ChannelEvent> mChannelEvents;
    private ScheduleItemFragment.ChannelSelectedListener channelHolder;
    private ChannelsMapping mMapping;
    /**
     * Card width in pixels, shared by all cards; it stays 0 until the first tablet card has been
     * measured.
     */
    private int mItemWidth = 0;
    private Activity mActivity;

    public ScheduleItemAdapter(@NonNull final Activity activity) {
        // The cast requires the application context to be a MelsazaApplication.
        MelsazaApplication melsazaApplication = (MelsazaApplication) activity.getApplicationContext();
        mMapping = melsazaApplication.getInit().channelMappingItem;
        mActivity = activity;
    }

    @Override
    public int getItemCount() {
        return mChannelEvents != null ? mChannelEvents.size() : 0;
    }

    /**
     * Empty events get their own view type, so a placeholder holder is never reused for a full
     * card or the other way round.
     */
    @Override
    public int getItemViewType(int position) {
        ChannelEvent fsmEvent = mChannelEvents.get(position);
        if (fsmEvent.isEmpty()) {
            return ItemType.EMPTY_ITEM.ordinal();
        }
        return ItemType.ITEM.ordinal();
    }

    /**
     * Copies the events into the adapter's own list, so later changes to the caller's list do not
     * show here. Null or empty input leaves no events, apart from the tablet case below.
     */
    public void setChannelEvents(EPGChannel channel, List<ChannelEvent> channelEvents) {
        if (mChannelEvents == null) {
            mChannelEvents = new ArrayList<>();
        }

        this.channel = channel;
        mChannelEvents.clear();

        if (channelEvents != null && !channelEvents.isEmpty()) {
            mChannelEvents.addAll(channelEvents);
        }
        // With exactly one event on a tablet, appends an event built with (true, false), so the
        // strip holds two cards.
        if (AppHelper.isTablet() && mChannelEvents.size() == 1) {
            mChannelEvents.add(new ChannelEvent(true, false));
        }
        notifyDataSetChanged();
    }

    public void setChannelSelectedListener(ScheduleItemFragment.ChannelSelectedListener listener) {
        this.channelHolder = listener;
    }

    @Override
    public ChannelEvent getItem(int position) {
        return mChannelEvents.get(position);
    }

    @Override
    public void onBindViewHolder(final ScheduleItemHolder holder, int position) {
        final ChannelEvent event = getItem(position);

        holder.channelId = String.valueOf(channel.getIdChannel());
        // Events marked empty get only the channel id; the rest of their card stays as inflated.
        if (!event.isEmpty()) {

            // Fake events are titled with the channel's name instead of their own title.
            if (event.isFake()) {
                holder.titleEvent.setVisibility(View.VISIBLE);
                holder.titleEvent.setText(channel.getName());
            } else if (event.getTitle() != null) {
                holder.titleEvent.setVisibility(View.VISIBLE);
                holder.titleEvent.setText(event.getTitle());
            } else {
                holder.titleEvent.setVisibility(View.GONE);
            }

            if (event.getCategoryName() != null) {
                holder.titleSport.setVisibility(View.VISIBLE);
                holder.titleSport.setText(event.getCategoryName());
            } else {
                // INVISIBLE keeps the category line's space in the layout, while a missing title
                // collapses with GONE.
                holder.titleSport.setVisibility(View.INVISIBLE);
            }

            // A start of 0 marks an event without a time. Its time line is hidden, and its long
            // press adds nothing to the calendar.
            if (event.getStartutc() != 0) {
                long startTime = event.getStartutc();
                long endTime = event.getEndutc();
                holder.programTimeLineControl.setVisibility(View.VISIBLE);
                holder.programTimeLineControl.setData(true, startTime, endTime);
            } else {
                holder.programTimeLineControl.setVisibility(View.INVISIBLE);
            }

            // state: 0 = finished, 1 = in progress, 2 = upcoming
            float percantage = (float) holder.programTimeLineControl.getProgressState() / holder.programTimeLineControl.getProgressMax();
            // A ratio of exactly 1 means finished, anything strictly between 0 and 1 means in
            // progress, and anything else, including 0, means upcoming. For example, progress 30
            // of a max of 120 gives 0.25, so the state is 1.
            if (percantage == 1) {
                holder.state = 0;
            } else if (1 > percantage && percantage > 0) {
                holder.state = 1;
            } else {
                holder.state = 2;
            }

            if (holder.channelIcon != null) {
                ImageHelper.loadEpgLogoImage(holder.channelIcon, mMapping.getChannelEPGLogoBySSOId(channel.getIdChannel()));
            }
            if (holder.itemParent != null) {
                // Listeners are replaced on each bind, so a recycled card acts on the event it now
                // shows.
                holder.itemParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (channelHolder != null) {
                            AnalyticsHelper.initTracker(holder.itemView.getContext(),
                                    holder.itemView.getContext().getString(R.string.ga_section_tv_program, channel.getName()));
                            channelHolder.onChannelSelected(channel);
                        }
                    }
                });
                holder.itemParent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Adds only timed, unfinished events, and only while a channel listener is
                        // set. Returning true consumes the long press either way, so no click
                        // follows it.
                        if (event.getStartutc() != 0
                                && channelHolder != null && holder.state != 0) {
                            long startTime = event.getStartutc();
                            long endTime = event.getEndutc();
                            LongTapEventsHelper.addEvent(new CalendarEvent(startTime, endTime,
                                    event.getTitle(), event.getSynopsis()), mActivity);
                        }
                        return true;
                    }
                });
            }

            // When isMena() is true the badge is always hidden. Otherwise live takes precedence
            // over replay, with child 0 for live and child 1 for replay.
            if (AppHelper.isMena()) {
                holder.status.setVisibility(View.INVISIBLE);
            } else if (event.isLive()) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setDisplayedChild(0);
            } else if (event.isReplay()) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setDisplayedChild(1);
            } else {
                holder.status.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public ScheduleItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;

        switch (ItemType.values()[viewType]) {
            case ITEM:
            default:
                itemView = inflater.inflate(R.layout.item_schedule_event_smile, parent, false);
                break;
            case EMPTY_ITEM:
                itemView = inflater.inflate(R.layout.item_schedule_event_empty, parent, false);
                break;
        }

        // On tablets each card is given width (screen width − channel icon width − 3 × m3) / 2.
        // For example, a 1200 px screen, a 120 px icon and a 16 px m3 give (1200 − 120 − 48) / 2 =
        // 516 px.
        if (AppHelper.isTablet()) {
            final View view = itemView;
            final Context context = itemView.getContext();
            // Until a width is stored, each new card adds its own pre-draw listener, so cards
            // created before the first draw each compute the width themselves.
            if (mItemWidth == 0) {
                itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first so it runs once per view. Returning
                        // false cancels this draw pass, so the card is first drawn with its new
                        // width.
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        DisplayMetrics metrics = new DisplayMetrics();
                        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
                        mItemWidth = (metrics.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.channel_icon_width) - context.getResources().getDimensionPixelSize(R.dimen.m3) * 3) / 2;
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.width = mItemWidth;
                        view.setLayoutParams(layoutParams);
                        return false;
                    }
                });
            } else {
                // Once the width is known, later cards take it at creation without waiting for a
                // draw.
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.width = mItemWidth;
                itemView.setLayoutParams(layoutParams);
            }
        }

        return new ScheduleItemHolder(itemView);
    }
}
