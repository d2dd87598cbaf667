/*
 * Shows one page of the TV schedule as a vertical list of channels, each row holding that
 * channel's events. The rows come from the cached event schedule item at the position passed to
 * newInstance. A channel tap goes through mChannelSelectedListener to the host activity, which
 * stores the channel and then shows the live screen. The host can later refresh the rows, scroll
 * them to a time, swap in another schedule item or switch between the loading, empty and list
 * states.
 */
package com.galvimex.beinmaster.fragment.schedule;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.epg.ChannelEvent;
import com.galvimex.beinmaster.bo.tucano.EPGChannel;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.fragment.schedule.adapters.ScheduleChannelAdapter;
import com.galvimex.beinmaster.fragment.schedule.adapters.data.EventScheduleItem;
import com.galvimex.beinmaster.helpers.LongTapEventsHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class ScheduleItemFragment extends BaseFragment {

    /**
     * Argument key for this page's index into the cached list of schedule items.
     */
    public static final String EVENT_SCHEDULE_POSITION = "event_schedule_position";

    private RecyclerView mRecyclerView;
    private View mEmptyText;
    private View mProgressBar;
    private View mProgressLayout;

    private ScheduleChannelAdapter mScheduleChannelAdapter;
    private int mPosition;
    /**
     * True only between onViewCreated and onDestroyView. setLoading checks it because the view
     * fields are unset before that window and refer to a destroyed view after it.
     */
    private boolean isInitialized;

    private ChannelEvent calendarEvent;


    public interface ChannelSelectedListener {

        void onChannelSelected(EPGChannel channel);
    }

    /**
     * Sets the channel before calling showLiveScreen, so the live screen can read it through
     * getChannel. A host that does not implement ISelectedChannelHolder ignores the tap.
     */
    private ChannelSelectedListener mChannelSelectedListener = channel -> {
        if (getActivity() != null && getActivity() instanceof ISelectedChannelHolder) {
            ((ISelectedChannelHolder) getActivity()).setChannel(channel);
            ((ISelectedChannelHolder) getActivity()).showLiveScreen();
        }
    };

    public static ScheduleItemFragment newInstance(final int position) {
        Bundle args = new Bundle();
        args.putInt(EVENT_SCHEDULE_POSITION, position);

        ScheduleItemFragment fragment = new ScheduleItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule_item;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInitialized = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 680: calendar permission request issued by LongTapEventsHelper
        if (requestCode == 680 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Forwarded only when the first result is a grant; denied or empty results stop here.
            LongTapEventsHelper.onRequestPermissionsResult(requestCode, grantResults, getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInitialized = true;
        mPosition = getArguments().getInt(EVENT_SCHEDULE_POSITION);

        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.mProgressBar = view.findViewById(R.id.progressBar);
        this.mProgressLayout = view.findViewById(R.id.progress);
        this.mEmptyText = view.findViewById(R.id.loader_text);

        ArrayList<EventScheduleItem> elements = LocalCacheVariableManager.getInstance().getEventScheduleItemsCache().getEventScheduleItems();
        EventScheduleItem scheduleItem = null;
        // When the cache holds no items, the adapter gets a null item and shows no rows. Otherwise
        // mPosition is used as an index into the cached list.
        if (elements.size() > 0) {
            scheduleItem = elements.get(mPosition);
        }

        mScheduleChannelAdapter = new ScheduleChannelAdapter(scheduleItem, getActivity());
        mScheduleChannelAdapter.setChannelSelectedListener(mChannelSelectedListener);
        mRecyclerView.setAdapter(mScheduleChannelAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void refreshRecycler() {
        this.mScheduleChannelAdapter.refresh();
    }

    public void scrollItemsTo(Calendar time) {
        if (mScheduleChannelAdapter != null) {
            this.mScheduleChannelAdapter.scrollToTime(time);
        }
    }

    /**
     * Has no effect until onViewCreated has built the first adapter. The replacement adapter
     * starts with no selected time and the refresh flag cleared.
     */
    public void setEventScheduleItem(EventScheduleItem eventScheduleItem) {
        if (mScheduleChannelAdapter != null) {
            mScheduleChannelAdapter = new ScheduleChannelAdapter(eventScheduleItem, getActivity());
            mScheduleChannelAdapter.setChannelSelectedListener(mChannelSelectedListener);
            mRecyclerView.setAdapter(mScheduleChannelAdapter);
            mScheduleChannelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loading shows the progress layout with its bar and hides the list. Finished and empty hides
     * the bar but keeps the progress layout, now showing loader_text. Finished with data shows
     * only the list; for example, setLoading(false, false) hides the progress layout and the empty
     * text.
     */
    public void setLoading(final boolean isLoading, final boolean isEmpty) {
        if (!isInitialized) {
            return;
        }
        if (isLoading) {
            mProgressLayout.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            mEmptyText.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            if (isEmpty) {
                mProgressLayout.setVisibility(View.VISIBLE);
                mEmptyText.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mProgressLayout.setVisibility(View.GONE);
                mEmptyText.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

}
