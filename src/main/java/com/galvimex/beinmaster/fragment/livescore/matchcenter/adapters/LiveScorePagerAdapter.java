/*
 * Supplies a ViewPager with three match-list pages for one league: results, live and fixtures.
 * Each page is a LiveScoreListFragment built with the same league and matches mode and a different
 * matches type. The POSITION constants tie each page index to both its fragment and its tab title,
 * so getItem, getPageTitle and getCount must stay in step.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.pipline.PiplineApiManager;
import com.galvimex.beinmaster.bo.init.League;
import com.galvimex.beinmaster.fragment.livescore.LiveScoreListFragment;

@Deprecated
public class LiveScorePagerAdapter extends FragmentStatePagerAdapter {

    protected Context mContext;
    protected League mLeague;
    protected String mPipelineId;
    public static final int POSITION_RESULTS = 0;
    public static final int POSITION_LIVE = 1;
    public static final int POSITION_FIXTURES = 2;
    protected int mMatchesMode;


    public LiveScorePagerAdapter(final Context context, final FragmentManager fm, final League league, int matchesMode) {
        super(fm);
        this.mContext = context;
        this.mLeague = league;
        this.mMatchesMode = matchesMode;
    }

    @Override
    public int getCount() {
        // Must match the POSITION constants, because getItem and getPageTitle only answer
        // positions 0 to 2.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case POSITION_RESULTS:
                return LiveScoreListFragment.newInstance(PiplineApiManager.MatchesType.TYPE_RESULTS, mLeague, mMatchesMode);
            case POSITION_LIVE:
                return LiveScoreListFragment.newInstance(PiplineApiManager.MatchesType.TYPE_LIVE, mLeague, mMatchesMode);
            case POSITION_FIXTURES:
                return LiveScoreListFragment.newInstance(PiplineApiManager.MatchesType.TYPE_FIXTURES, mLeague, mMatchesMode);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case POSITION_RESULTS:
                return mContext.getString(R.string.lsm_results);
            case POSITION_LIVE:
                return mContext.getString(R.string.lsm_lives);
            case POSITION_FIXTURES:
                return mContext.getString(R.string.lsm_fixtures);
        }
        return null;
    }

    /**
     * Stores the new league and notifies the pager. getItemPosition reports every page as gone, so
     * each fragment is rebuilt with this league.
     */
    public void setLeague(League league) {
        mLeague = league;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every existing page on
        // notifyDataSetChanged. Without it, fragments would stay bound to the previous league.
        return PagerAdapter.POSITION_NONE;
    }

}
