/*
 * Shows the matches of one match day as a list grouped by date, with every group expanded and the
 * list scrolled near the current date. onCreate looks up the match day and the league in the
 * match-day cache using the id argument, and onViewCreated builds the adapter or reattaches it.
 * When child clicks are enabled, tapping a mostly visible match in a live, half-time or full-time
 * state caches it and opens the match center. A local ACTION_NOTIFY broadcast, sent through
 * notifyDataSet, refreshes the adapter. The receiver is registered in onAttach and unregistered in
 * onDetach.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.football.results;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalvara.andcontent.R;
import com.galvimex.andbeinsports_v2.fragment.sports.football.results.adapters.ResultsAdapter;
import com.galvimex.beinmaster.activity.IGetFromViewType;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.PhoneMatchCenterActivity;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.f1.Match;
import com.galvimex.beinmaster.bo.opta.f1.MatchDay;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.cache.MatchVariableCache;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.view.HeaderSectionListView;

import java.util.Objects;

public class ResultsSoccerMatchDayFragment extends BaseFragment {
    private static final String MATCH_DAY_ID = "match_day_id";
    private static final String PARAM_CHILD_CLICK_ENABLED = "param_child_click_enabled";
    private static final String IS_LSM = "is_lsm";
    /**
     * This key differs from IS_LSM, so the two flags are stored separately in the arguments.
     */
    private static final String ARG_IS_FROM_SCORE = "is_from_lsm";

    private boolean isLsm = false;
    private boolean isFromScore = false;

    private boolean isChildClickEnabled;

    private HeaderSectionListView mListView;
    private ResultsAdapter mAdapter;
    private MatchDay mMatchDay;
    private NavMenuComp mMenuItem;

    private static final String ACTION_NOTIFY = "action_notify";

    /**
     * A row counts as visible only if more than half of its height is on screen. For example, with
     * a 100 px row, 60 visible pixels gives 0.6 and returns true, while 50 gives exactly 0.5 and
     * returns false. Hidden or zero-height rows return false, which also avoids dividing by zero.
     */
    private boolean checkVisibleMatch(View item) {
        boolean ret = false;
        if (item.isShown() && item.getHeight() > 0) {
            Rect part = new Rect();
            item.getGlobalVisibleRect(part);
            ret = ((double) part.height()) / item.getHeight() > 0.5;
        }
        return ret;
    }

    @Override
    protected int getLayoutId() {
        return com.galvimex.andbeinsports_v2.R.layout.fragment_results_matchday;
    }

    /**
     * Expands every group so each date shows its matches, then scrolls to the current date.
     */
    private void createAdapter() {
        mAdapter = new ResultsAdapter(getActivity(), mMatchDay, mMenuItem);
        mListView.setAdapter(mAdapter);
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
        setAutoScrollPosition();
    }

    /**
     * Refreshes the existing adapter when notifyDataSet broadcasts; it does nothing before the
     * adapter exists.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ACTION_NOTIFY)) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = view.findViewById(R.id.list);
        // Uses the match day that onCreate loaded from the cache.
        initData(mMatchDay);

        if (isChildClickEnabled) {
            mListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                // Taps on rows that are less than half visible are ignored.
                if (checkVisibleMatch(v)) {
                    Match match = (Match) mAdapter.getChild(groupPosition, childPosition);

                    // Converts the F1 match into the live Match type that MatchVariableCache
                    // takes, using the league label from the menu item.
                    com.galvimex.beinmaster.bo.live.Match matchItem = new com.galvimex.beinmaster.bo.live.Match(
                            (int) match.matchId,
                            match.timestamp,
                            match.teamHome.getTeamName(),
                            match.teamAway.getTeamName(),
                            null,
                            mMenuItem.label,
                            String.valueOf(match.state.name()),
                            match.scoreHome,
                            match.scoreAway,
                            match.teamHome.uID,
                            match.teamAway.uID,
                            0,
                            0,
                            0,
                            0,
                            true,
                            null, match.hasRightsRegions);
                    // Only these three states open the match center; taps on other states do
                    // nothing.
                    if (match.state == Match.MATCH_STATES.FULLTIME || match.state == Match.MATCH_STATES.LIVE
                            || match.state == Match.MATCH_STATES.HALFTIME) {
                        LocalCacheVariableManager.getInstance().initCache(new MatchVariableCache(matchItem, mMenuItem));
                        startActivity(PhoneMatchCenterActivity.Companion.start(getContext(), (int) match.matchId,
                                isFromScore ? IGetFromViewType.FromViewType.FROM_SCORE : IGetFromViewType.FromViewType.FROM_RESULTS));
                    }
                }
                // Every child tap is reported as handled, including ignored ones.
                return true;
            });
        }

        // Consumes every group click so that tapping a date header does not change the expanded
        // groups.
        mListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
    }

    /**
     * When the adapter already exists, for example after the view is recreated, it is attached to
     * the new list view instead of being rebuilt.
     */
    private void initData(MatchDay matchDays) {
        if (mAdapter == null) {
            createAdapter();
        } else {
            mListView.setAdapter(mAdapter);
        }
        mMatchDay = matchDays;
        if (mAdapter != null && mListView != null) {
            mAdapter.setMatchDay(mMatchDay);
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                mListView.expandGroup(i);
            }
        }
        // Runs after the data is set, so the selection follows the current match day.
        setAutoScrollPosition();
    }

    /**
     * Only the match day id is stored; the match day itself is resolved from the cache in
     * onCreate.
     */
    public static ResultsSoccerMatchDayFragment newInstance(int matchDayId, boolean isChildClickEnabled, boolean isLsm, boolean isFromScore) {
        ResultsSoccerMatchDayFragment fragment = new ResultsSoccerMatchDayFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAM_CHILD_CLICK_ENABLED, isChildClickEnabled);
        args.putInt(MATCH_DAY_ID, matchDayId);
        args.putBoolean(IS_LSM, isLsm);
        args.putBoolean(ARG_IS_FROM_SCORE, isFromScore);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered for the time the fragment is attached; onDetach removes it.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                new IntentFilter(ACTION_NOTIFY));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            int mathDayId = getArguments().getInt(MATCH_DAY_ID);
            // If the cache has no entry for this id, the match day is null and
            // setAutoScrollPosition returns early.
            mMatchDay = LocalCacheVariableManager.getInstance().getMatchDayCacheItem().getMatchDay(mathDayId);
            mMenuItem = LocalCacheVariableManager.getInstance().getMatchDayCacheItem().getLeague();
            isLsm = getArguments().getBoolean(IS_LSM);
            isFromScore = getArguments().getBoolean(ARG_IS_FROM_SCORE);
            isChildClickEnabled = getArguments().getBoolean(PARAM_CHILD_CLICK_ENABLED);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Any failure while unregistering, such as a null activity rejected by requireNonNull, is
        // swallowed.
        try {
            LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(receiver);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Makes every attached instance refresh its list.
     */
    public static void notifyDataSet(@NonNull Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_NOTIFY));
    }

    /**
     * Selects the group just before the first date later than the current time in milliseconds.
     * With dates [past, past, future], group 1 is selected, and if the first date is in the
     * future, group 0 is selected. When no date is in the future, the last group is selected, and
     * with no dates at all, -1 is passed.
     */
    private void setAutoScrollPosition() {
        if(mMatchDay == null) return;
        boolean isCurrentMatchAdded = false;
        for (int i = 0; i < mMatchDay.matchDates.size(); i++) {
            if(mMatchDay.matchDates.get(i).dateTime > System.currentTimeMillis()){
                if (i == 0) {
                    mListView.setSelectedGroup(i);
                } else {
                    mListView.setSelectedGroup(i - 1);
                }
                isCurrentMatchAdded = true;
                break;
            }
        }
        if (!isCurrentMatchAdded) {
            mListView.setSelectedGroup(mMatchDay.matchDates.size() - 1);
        }
    }
}
