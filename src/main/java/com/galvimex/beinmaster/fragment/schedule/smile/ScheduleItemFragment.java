/*
 * Shows one page of the channel schedule in a RecyclerView. onViewCreated reads the page index
 * from its arguments, takes that page from the shared schedule cache and builds a
 * ScheduleChannelAdapter for it; the parent then drives it through setEventScheduleItem,
 * refreshRecycler, scrollItemsTo and setLoading. A channel tap outside France goes to the host
 * activity through ISelectedChannelHolder, and isInitialized keeps setLoading off views that do
 * not exist.
 */
package com.galvimex.beinmaster.fragment.schedule.smile;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.epg.ChannelEPG;
import com.galvimex.beinmaster.bo.epg.ChannelEvent;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.fragment.schedule.smile.adapters.ScheduleChannelAdapter;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.LongTapEventsHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class ScheduleItemFragment extends BaseFragment {

    public static final String EVENT_SCHEDULE_POSITION = "event_schedule_position";

    private ChannelEvent calendarEvent;

    /**
     * The position is stored in the arguments so it survives fragment re-creation and indexes the
     * cached page list.
     */
    public static ScheduleItemFragment newInstance(int position) {
        ScheduleItemFragment fragment = new ScheduleItemFragment();
        Bundle args = new Bundle();
        args.putInt(EVENT_SCHEDULE_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView mRecyclerView;
    private ScheduleChannelAdapter mScheduleChannelAdapter;
    /**
     * Sets the channel before asking for the live screen; it does nothing in France or when the
     * host activity is not an ISelectedChannelHolder.
     */
    private ChannelSelectedListener mChannelSelectedListener = epg -> {
        if (!AppHelper.isFrance() && getActivity() != null && getActivity() instanceof ISelectedChannelHolder) {
            ((ISelectedChannelHolder) getActivity()).setChannel(epg);
            ((ISelectedChannelHolder) getActivity()).showLiveScreen();
        }
    };

    private int mPosition;
    private View mProgressBar;
    private View mProgressLayout;
    private View mEmptyText;
    private boolean isInitialized;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule_item;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here so setLoading stops touching the view fields after the views are gone.
        isInitialized = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 680 with a granted first result is forwarded; a denied or empty result
        // is dropped.
        if (requestCode == 680 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LongTapEventsHelper.onRequestPermissionsResult(requestCode, grantResults, getActivity());
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInitialized = true;
        mPosition = getArguments().getInt(EVENT_SCHEDULE_POSITION);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mProgressBar = view.findViewById(R.id.progressBar);
        mProgressLayout = view.findViewById(R.id.progress);
        mEmptyText = view.findViewById(R.id.loader_text);
        ArrayList<EventScheduleItem> eventScheduleItems = LocalCacheVariableManager.getInstance().getEventScheduleItemsSmileCache().getEventScheduleItems();
        // An empty cache gives a null item, which the adapter turns into zero rows; a non-empty
        // list must hold an entry at mPosition.
        EventScheduleItem eventScheduleItem = eventScheduleItems.size() > 0 ? eventScheduleItems.get(mPosition) : null;
        mScheduleChannelAdapter = new ScheduleChannelAdapter(eventScheduleItem, getActivity());
        mScheduleChannelAdapter.setChannelSelectedListener(mChannelSelectedListener);
        mRecyclerView.setAdapter(mScheduleChannelAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Redraws the rows without scrolling them back to the current event; onViewCreated must have
     * run first, as the adapter is created there.
     */
    public void refreshRecycler() {
        mScheduleChannelAdapter.refresh();
    }

    /**
     * Scrolls each channel row to the event running at the given time; ignored before the view
     * exists.
     */
    public void scrollItemsTo(Calendar calendar) {
        if (mScheduleChannelAdapter != null) {
            mScheduleChannelAdapter.scrollToTime(calendar);
        }
    }

    public void setEventScheduleItem(EventScheduleItem eventScheduleItem) {
        // Does nothing until onViewCreated has built the first adapter; afterwards it swaps in a
        // fresh adapter with the same listener.
        if (mScheduleChannelAdapter != null) {
            mScheduleChannelAdapter = new ScheduleChannelAdapter(eventScheduleItem, getActivity());
            mScheduleChannelAdapter.setChannelSelectedListener(mChannelSelectedListener);
            mRecyclerView.setAdapter(mScheduleChannelAdapter);
            mScheduleChannelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Three states: loading shows the progress layout and spinner, loaded but empty shows the
     * progress layout with the empty text, and loaded with data shows only the list.
     */
    public void setLoading(boolean isLoading, boolean hasEmpty) {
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
            if (hasEmpty) {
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

    public interface ChannelSelectedListener {
        void onChannelSelected(ChannelEPG channelEpg);
    }
}
