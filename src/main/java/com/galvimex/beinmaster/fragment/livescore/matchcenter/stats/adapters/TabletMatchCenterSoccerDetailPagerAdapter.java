/*
 * Builds the three tablet match-center tabs, stats, history and team, in the order of the Position
 * enum, using the same fragments as the phone adapter but without the event timeline pages.
 * Because getItemPosition is not overridden, existing pages are kept when the data set changes.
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

public class TabletMatchCenterSoccerDetailPagerAdapter extends FragmentPagerAdapter {

    /**
     * A constant's ordinal is its page index, so tab order follows declaration order here.
     */
    private enum Position {
        POSITION_STATS,
        POSITION_HISTORY,
        POSITION_TEAM
    }

    private long mMatchId;
    private Context mContext;

    public TabletMatchCenterSoccerDetailPagerAdapter(Context context, FragmentManager fm, long matchId) {
        super(fm);
        mMatchId = matchId;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // An index of 3 or more makes values() throw before the switch runs.
        switch (Position.values()[position]) {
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
            case POSITION_STATS:
                return mContext.getString(R.string.fmc_matchstats);
            case POSITION_HISTORY:
                return mContext.getString(R.string.fmc_history);
            case POSITION_TEAM:
                return mContext.getString(R.string.fmc_team);
        }
        return null;
    }

    @Override
    public int getCount() {
        // Must match the number of Position constants.
        return 3;
    }

}
