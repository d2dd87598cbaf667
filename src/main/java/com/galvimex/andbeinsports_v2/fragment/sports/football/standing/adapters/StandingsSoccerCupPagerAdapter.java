/*
 * Builds one ViewPager page per cup round, each a group table fragment showing the team records at
 * the same index. mRounds and mTeamsRecords act as parallel lists: the round gives the tab title
 * and the page count, and the records list gives the page content. setData swaps both lists,
 * pushes the new records into fragments the pager already holds, then notifies the pager. The
 * pager rebuilds every page because getItemPosition answers POSITION_NONE.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.football.standing.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.StandingsSoccerGroupTableFragment;
import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter;
import com.galvimex.beinmaster.bo.opta.f3.Round;
import com.galvimex.beinmaster.bo.opta.f3.TeamRecord;

import java.util.ArrayList;

public class StandingsSoccerCupPagerAdapter extends MelsazaFragmentStatePagerAdapter {

    /**
     * Literal substring in round names that getPageTitle replaces with the localized group label.
     */
    private static final String GROUP = "Group";

    private ArrayList<Round> mRounds;

    private Context mContext;

    /**
     * Index i holds the teams of round i, so getItem needs at least getCount() entries here.
     */
    private ArrayList<ArrayList<TeamRecord>> mTeamsRecords;

    public StandingsSoccerCupPagerAdapter(FragmentManager fm, Context context, ArrayList<Round> rounds, ArrayList<ArrayList<TeamRecord>> teamsRecords) {
        super(fm);
        mContext = context;
        mRounds = rounds;
        mTeamsRecords = teamsRecords;
    }

    @Override
    public int getCount() {
        return mRounds != null ? mRounds.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (mRounds != null) {
            return StandingsSoccerGroupTableFragment.newInstance(mTeamsRecords.get(position));
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mRounds != null && mRounds.size() != 0) {
            // Titles follow the same order as the fragments in getItem, in Arabic as well, so
            // each tab names its own round.
            Round round = mRounds.get(position);

            if (round != null && round.value != null) {
                // A round value "Group A" becomes the localized label followed by " A"; a value
                // without the substring is shown unchanged.
                return round.value.contains(GROUP) ? round.value.replace(GROUP, mContext.getString(R.string.standings_group)) : round.value;
            }
        }
        return null;
    }

    public void setData(ArrayList<Round> rounds, ArrayList<ArrayList<TeamRecord>> mTeamsRecords) {
        if (mRounds != null) {
            mRounds.clear();
        } else {
            mRounds = new ArrayList<>();
        }

        if (rounds != null) {
            mRounds.addAll(rounds);
        }
        this.mTeamsRecords = mTeamsRecords;
        if (this.mTeamsRecords != null) {
            // The loop is bounded by both sizes, so when the records list is shorter than the
            // rounds, the remaining fragments keep their old data.
            for (int i = 0; i < getCount() && i < this.mTeamsRecords.size(); i++) {
                if (getFragment(i) instanceof StandingsSoccerGroupTableFragment) {
                    StandingsSoccerGroupTableFragment fragment = (StandingsSoccerGroupTableFragment) getFragment(i);
                    if (fragment != null) {
                        fragment.setData(this.mTeamsRecords.get(i));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
