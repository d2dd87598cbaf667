/*
 * Hosts two MatchCenterSoccerTimelineEventsFragment pages, all events and main events, in a tabbed
 * ViewPager, both for the same match id. This fragment polls through the base class, and because
 * every result is broadcast locally, the child pages receive it in their own updateCommentary
 * while this one ignores it. The children skip their own initial fetch when AppHelper.isTablet()
 * is true, so there this poll is what fills them.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.timeline;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.RtlTabLayout;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.opta.f13.Commentary;
import com.galvimex.beinmaster.util.AppTabUtils;

public class MatchCenterSoccerTimelineFragment extends MatchCenterCommentaryFragment {

    /**
     * Stays 0 if the arguments lack "ID", in which case commentary is requested for match 0.
     */
    private long mMatchId;

    private ViewPager mViewPager;
    private TabletMatchCenterSoccerTimelinePagerAdapter mAdapter;

    /**
     * Page order is fixed, position 0 all events and position 1 main events; getCount returns 2,
     * so the null branch in getItem is not reached by the pager.
     */
    private static class TabletMatchCenterSoccerTimelinePagerAdapter extends FragmentPagerAdapter {

        public static final int POSITION_ALL_EVENTS = 0;
        public static final int POSITION_MAIN_EVENTS = 1;

        private Context mContext;
        private long mMatchId;

        public TabletMatchCenterSoccerTimelinePagerAdapter(Context context, FragmentManager fm, long matchId) {
            super(fm);
            mContext = context;
            mMatchId = matchId;
        }

        /**
         * Builds a new page fragment; FragmentPagerAdapter calls this only when its manager holds
         * no fragment for that position yet.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case POSITION_ALL_EVENTS:
                    return MatchCenterSoccerTimelineEventsFragment.newInstance(MatchCenterSoccerTimelineEventsFragment.ALL_EVENTS_MODE, mMatchId);

                case POSITION_MAIN_EVENTS:
                    return MatchCenterSoccerTimelineEventsFragment.newInstance(MatchCenterSoccerTimelineEventsFragment.MAIN_EVENTS_MODE, mMatchId);

                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case POSITION_ALL_EVENTS:
                    return mContext.getString(R.string.fmc_all_events);

                case POSITION_MAIN_EVENTS:
                    return mContext.getString(R.string.fmc_main_events);
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    private TabletMatchCenterSoccerTimelinePagerAdapter getPagerAdapter() {
        // Uses the child fragment manager so the pages are nested in this fragment and follow its
        // lifecycle.
        mAdapter = new TabletMatchCenterSoccerTimelinePagerAdapter(getContext(), getChildFragmentManager(), mMatchId);
        return mAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_center_soccer_time_line_tablet;
    }

    public static MatchCenterSoccerTimelineFragment newInstance(long matchId) {
        MatchCenterSoccerTimelineFragment fragment = new MatchCenterSoccerTimelineFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ID", matchId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("ID")) {
            mMatchId = getArguments().getLong("ID");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RtlTabLayout tabLayout = (RtlTabLayout) view.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mViewPager.setAdapter(getPagerAdapter());
        // Below Android N, keeps up to two pages on each side of the current one; with two tabs
        // that keeps both pages attached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mViewPager.setOffscreenPageLimit(2);
        }
        AppTabUtils.updateTabs(mViewPager, tabLayout, R.layout.tab_custom_view);
        // Broadcast results reach only pages that are started at that moment; the first result is
        // delivered asynchronously on the main thread, after the pager is set.
        retrieveMatchCenterCommentary(mMatchId);
    }

    /**
     * Left empty: this fragment only fetches, and the broadcast it triggers is rendered by the
     * child pages.
     */
    @Override
    public void updateCommentary(Commentary commentary) {

    }

}
