/*
 * Feeds a ViewPager one page per tennis round. setData copies the rounds in and notifies; getCount
 * and getPageTitle read them, and getItem builds a ResultsTennisRoundFragment for the round at
 * that position. Because getItemPosition answers POSITION_NONE, each notifyDataSetChanged makes
 * the pager drop and rebuild its pages, so new rounds never show through old fragments. Page
 * titles map known round names to localized strings.
 */
package com.galvimex.andbeinsports_v2.fragment.sports.tennis.results.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.tennis.results.ResultsTennisRoundFragment;
import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisRound;
import com.galvimex.beinmaster.fragment.EmptyFragment;

import java.util.ArrayList;
import java.util.List;

public class ResultsTennisPagerAdapter extends MelsazaFragmentStatePagerAdapter {
    protected Context mContext;
    protected ArrayList<TennisRound> mRounds;

    public ResultsTennisPagerAdapter(Context context, FragmentManager fm) {
        super(fm);

        mContext = context;
    }

    public int getCount() {
        // Zero until setData has run, so the pager shows no pages before data arrives.
        return mRounds != null ? mRounds.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // The EmptyFragment branch applies only when mRounds is null, a case in which getCount
        // already reports zero pages.
        return mRounds != null ? ResultsTennisRoundFragment.newInstance(mRounds.get(position)) :
                EmptyFragment.newInstance(mContext.getString(R.string.lsm_no_results));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mRounds != null) {
            final String requestedRound = mRounds.get(position).name;
            return getLocalizedRoundName(requestedRound);
        } else {
            return null;
        }
    }

    /**
     * Clears and refills its own list instead of keeping the caller's, so later changes to
     * tennisRounds don't reach the pager until setData is called again.
     */
    public void setData(List<TennisRound> tennisRounds) {
        if (mRounds == null) {
            mRounds = new ArrayList<>();
        }

        mRounds.clear();
        mRounds.addAll(tennisRounds);
        notifyDataSetChanged();
    }

    /**
     * Matching ignores case, so "Semi-Final" and "semi-final" get the same string. Any other name,
     * e.g. "Round robin", is shown unchanged.
     */
    private String getLocalizedRoundName(String requestedRound) {
        if (requestedRound.equalsIgnoreCase("1st round")) {
            return mContext.getResources().getString(R.string.tennis_first_round);
        } else if (requestedRound.equalsIgnoreCase("2nd round")) {
            return mContext.getResources().getString(R.string.tennis_second_round);
        } else if (requestedRound.equalsIgnoreCase("3rd round")) {
            return mContext.getResources().getString(R.string.tennis_third_round);
        } else if (requestedRound.equalsIgnoreCase("4th round")) {
            return mContext.getResources().getString(R.string.tennis_fourth_round);
        } else if (requestedRound.equalsIgnoreCase("5th round")) {
            return mContext.getResources().getString(R.string.tennis_fifth_round);
        } else if (requestedRound.equalsIgnoreCase("quarter-final")) {
            return mContext.getResources().getString(R.string.tennis_quarter_finals);
        } else if (requestedRound.equalsIgnoreCase("semi-final")) {
            return mContext.getResources().getString(R.string.tennis_semi_final);
        } else if (requestedRound.equalsIgnoreCase("final")) {
            return mContext.getResources().getString(R.string.tennis_final);
        } else {
            return requestedRound;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Even an unchanged round gets a new fragment after notifyDataSetChanged, and that
        // fragment fetches its match results again.
        return PagerAdapter.POSITION_NONE;
    }
}
