/*
 * Shows the commentary messages of one match in a list, either all of them or only the main event
 * types, depending on the mode fixed at creation by newInstance. Data arrives through the base
 * class's commentary broadcast into updateCommentary; this fragment starts polling itself only on
 * phones and on pull-to-refresh. A second local broadcast carries the SoccerFeed, which is handed
 * to the adapter or held until the adapter exists. Tab visibility triggers analytics through
 * MatchCenterSoccerActivity.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.timeline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.activity.MatchCenterSoccerActivity;
import com.galvimex.beinmaster.bo.opta.f13.Commentary;
import com.galvimex.beinmaster.bo.opta.f13.Message;
import com.galvimex.beinmaster.bo.opta.f9.SoccerFeed;
import com.galvimex.beinmaster.fragment.livescore.EventType;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters.TabletMatchCenterTimelineEventsAdapter;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;

public class MatchCenterSoccerTimelineEventsFragment extends MatchCenterCommentaryFragment {

    /**
     * Mode values are 1 and 2; any other value in the arguments behaves as main events, because
     * only ALL_EVENTS_MODE is ever tested.
     */
    public static final int ALL_EVENTS_MODE = 1;
    public static final int MAIN_EVENTS_MODE = ALL_EVENTS_MODE + 1;
    public static final String EVENT_VIEW_MODE = "event_view_mode";

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private TabletMatchCenterTimelineEventsAdapter mAdapter;

    /**
     * The same list instance is given to the adapter at construction and on every setData call,
     * and updateCommentary clears and refills it in place.
     */
    private ArrayList<Message> mMessages;
    private View mEmptyData;
    /**
     * Holds a SoccerFeed that arrived before the adapter existed; createAdapter applies it.
     */
    private SoccerFeed mSoccerFeed;

    private int mViewMode = ALL_EVENTS_MODE;
    private long mMatchId;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Restarts polling from tick 0, so pulling triggers an immediate request; this runs on
            // tablets too.
            retrieveMatchCenterCommentary(mMatchId);
        }
    };

    /**
     * Registered only while started, alongside the commentary receiver the base class registers in
     * super.onStart.
     */
    private BroadcastReceiver mChangeSoccerFeedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.galvimex.andbeinsports_v2.CHANGE_SOCCER_FEED")) {
                // Before the first commentary there is no adapter, so the feed is parked in
                // mSoccerFeed until createAdapter picks it up.
                if (mAdapter != null) {
                    mAdapter.setSoccerFeed(intent.<SoccerFeed>getParcelableExtra("extra_soccer_feed"));
                } else {
                    mSoccerFeed = intent.getParcelableExtra("extra_soccer_feed");
                }
            }
        }
    };

    /**
     * onCreate reads both values back without a null check, so instances must come from here; the
     * match id is stored under the key "ID".
     */
    public static Fragment newInstance(int eventMode, long matchId) {
        Fragment fragment = new MatchCenterSoccerTimelineEventsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EVENT_VIEW_MODE, eventMode);
        bundle.putLong("ID", matchId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_center_soccer_time_line_events;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewMode = getArguments().getInt(EVENT_VIEW_MODE);
        mMatchId = getArguments().getLong("ID");
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mChangeSoccerFeedReceiver, new IntentFilter("com.galvimex.andbeinsports_v2.CHANGE_SOCCER_FEED"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mChangeSoccerFeedReceiver);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyData = view.findViewById(R.id.emptyData);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.epg_program_text_selected));
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter outlives a destroyed view in this field, so it is reattached to the new
        // RecyclerView here.
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
        // On tablets nothing is fetched here; the list fills only from commentary broadcast by
        // whichever instance is polling.
        if (!AppHelper.isTablet()) {
            retrieveMatchCenterCommentary(mMatchId);
        }
        // Only the all-events mode reports on creation; setUserVisibleHint covers later tab
        // switches for both modes.
        if (getActivity() != null && getActivity() instanceof MatchCenterSoccerActivity && mViewMode == ALL_EVENTS_MODE) {
            ((MatchCenterSoccerActivity) getActivity()).sendAnalytics("All Events");
        }
    }

    @Override
    protected void retrieveMatchCenterCommentary(long matchId) {
        // The spinner is cleared as soon as the new subscription is set up, not when data arrives;
        // mSwipeRefreshLayout must already be set, which onViewCreated does before its own call.
        super.retrieveMatchCenterCommentary(matchId);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible && getActivity() != null) {
            String tagName = mViewMode == ALL_EVENTS_MODE ? "All Events" : "Main Events";
            if (getActivity() != null && getActivity() instanceof MatchCenterSoccerActivity) {
                ((MatchCenterSoccerActivity) getActivity()).sendAnalytics(tagName);
            }
        }
    }

    protected TabletMatchCenterTimelineEventsAdapter createAdapter() {
        mAdapter = new TabletMatchCenterTimelineEventsAdapter(mMessages, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setSoccerFeed(mSoccerFeed);
        return mAdapter;
    }

    @Override
    public void updateCommentary(Commentary commentary) {
        // Created lazily so the adapter gets a list even when the first commentary is null or has
        // no messages.
        if (mMessages == null) {
            mMessages = new ArrayList<>();
        }

        // A null commentary or message list leaves the previous messages in place, yet the adapter
        // is still refreshed and the empty state rechecked.
        if (commentary != null && commentary.message != null) {
            mMessages.clear();
            if (mViewMode == ALL_EVENTS_MODE) {
                mMessages.addAll(commentary.message);
            } else {
                // Main mode keeps a subset: messages typed GOAL, SUBSTITUTION and one type outside
                // the switch give a list of two, in feed order.
                assignValues(commentary);
            }
        }
        if (mAdapter != null) {
            mAdapter.setData(mMessages);
        } else {
            createAdapter();

        }
        checkEmptyDataAdapter();
    }

    private void assignValues(Commentary commentary) {
        // Types outside the listed cases fall to default and are dropped; both second-yellow
        // constants are kept.
        for (Message message : commentary.message) {
            EventType et = EventType.fromString(message.attributes.type);
            switch (et) {
                case SUBSTITUTION:
                case RED_CARD:
                case YELLOW_CARD:
                case SECOND_YELLOW_CARD:
                case SECONDYELLOW_CARD:
                case GOAL:
                case OWN_GOAL:
                case CORNER:
                case OFFSIDE:
                case PENALTY:
                    mMessages.add(message);
                    break;
                default:
                    break;
            }
        }
    }

    private void checkEmptyDataAdapter() {
        // A missing adapter counts as empty, so the placeholder shows until a commentary has built
        // an adapter with messages.
        if (mAdapter == null || mAdapter.isEmpty()) {
            mEmptyData.setVisibility(View.VISIBLE);
            AppHelper.setNoResults(mEmptyData);
        } else {
            mEmptyData.setVisibility(View.GONE);
        }
    }
}
