/*
 * Builds the five phone match-center tabs, two event timelines, stats, history and team, by
 * mapping each page index through the Position enum to a fragment and a title. The enum order is
 * the tab order, and getCount has to match its size.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.stats.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.stats.MatchCenterSoccerHistoryFragment;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.stats.MatchCenterSoccerStatsFragment;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.stats.MatchCenterSoccerTeamFragment;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.timeline.MatchCenterSoccerTimelineEventsFragment;

public class PhoneMatchCenterSoccerDetailPagerAdapter extends FragmentPagerAdapter {

    /**
     * A constant's ordinal is its page index. An index outside 0 to 4 makes values() throw
     * ArrayIndexOutOfBoundsException.
     */
    private enum Position {
        POSITION_ALL_EVENTS,
        POSITION_MAIN_EVENTS,
        POSITION_STATS,
        POSITION_HISTORY,
        POSITION_TEAM
    }

    private long mMatchId;
    private Context mContext;

    public PhoneMatchCenterSoccerDetailPagerAdapter(Context context, FragmentManager fm, long matchId) {
        super(fm);
        mMatchId = matchId;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (Position.values()[position]) {
            case POSITION_ALL_EVENTS:
                // Both event tabs use the same fragment type and differ only in the first
                // argument.
                fragment = MatchCenterSoccerTimelineEventsFragment.newInstance(1, mMatchId);
                break;
            case POSITION_MAIN_EVENTS:
                fragment = MatchCenterSoccerTimelineEventsFragment.newInstance(2, mMatchId);
                break;
            case POSITION_STATS:
                fragment = MatchCenterSoccerStatsFragment.newInstance();
                break;
            case POSITION_HISTORY:
                fragment = MatchCenterSoccerHistoryFragment.newInstance(mMatchId);
                break;
            case POSITION_TEAM:
                fragment = MatchCenterSoccerTeamFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (Position.values()[position]) {
            case POSITION_ALL_EVENTS:
                return mContext.getString(R.string.fmc_all_events);
            case POSITION_MAIN_EVENTS:
                return mContext.getString(R.string.fmc_main_events);
            case POSITION_STATS:
                return mContext.getString(R.string.fmc_matchstats);
            case POSITION_HISTORY:
                return mContext.getString(R.string.fmc_history);
            case POSITION_TEAM:
                return mContext.getString(R.string.fmc_team);
        }
        // Reached only if a constant has no case above.
        return null;
    }

    @Override
    public int getCount() {
        // Must equal Position.values().length, or the pager will ask for an index the enum cannot
        // map.
        return 5;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so notifyDataSetChanged makes the pager remove its pages
        // and add them again.
        return POSITION_NONE;
    }


}
