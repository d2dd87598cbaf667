/*
 * Shows a match's attacking statistics: goals, blocked, on-target and off-target shots and
 * offsides as two-team bars, and total shots and corners as pies. onViewCreated binds the view
 * fields from view_match_center_attack. When the inherited mSoccerFeed is present, it then
 * switches mViewSwitcher to its second child and calls initView, which passes each view to the
 * base class's initializeBar or initialziePie. updateSoccerFeed repeats initView to redraw those
 * views from mSoccerFeed.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.stats.chartstats;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.opta.f9.SoccerFeed;

public class MatchCenterSoccerStatsAttackFragment extends MatchCenterSoccerStatsChildFragment {

    /**
     * The bars fill in later, once laid out, while the two pies are filled at once; for shots and
     * corners the pie id is not compared, so the title alone picks mShots or mCorners.
     */
    private void initView() {
        initializeBar(mBarGoal, getString(R.string.fmc_goals));
        initialziePie(R.id.pieShots, getString(R.string.fmc_shots));
        initializeBar(mBarBlocked, getString(R.string.fmc_shots_blocked));
        initializeBar(mBarOnTarget, getString(R.string.fmc_shots_on_target));
        initializeBar(mBarOffTarget, getString(R.string.fmc_shots_off_target));

        initializeBar(mOffSides, getString(R.string.fmc_offsides));
        initialziePie(R.id.pieCorners, getString(R.string.fmc_corners));
    }

    /**
     * The arguments stay empty because the base onCreate takes the feed from the local cache.
     */
    public static MatchCenterSoccerStatsAttackFragment newInstance() {
        MatchCenterSoccerStatsAttackFragment fragment = new MatchCenterSoccerStatsAttackFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_match_center_attack;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every field must be bound before initView runs, since the base helpers dereference these
        // fields directly.
        mBarGoal = view.findViewById(R.id.barGoals);
        mShots = view.findViewById(R.id.pieShots);
        mBarBlocked = view.findViewById(R.id.barBlocked);
        mBarOnTarget = view.findViewById(R.id.barOnTarget);
        mBarOffTarget = view.findViewById(R.id.barOffTarget);

        mOffSides = view.findViewById(R.id.barOffSides);
        mCorners = view.findViewById(R.id.pieCorners);
        // подготовка представления
        if (mSoccerFeed != null) {
            mViewSwitcher.setDisplayedChild(1);
            initView();
        }
    }

    @Override
    public void updateSoccerFeed(SoccerFeed soccerFeed) {
        initView();
    }

    @Deprecated
    public static Fragment newInstance(SoccerFeed mSoccerFeed) {
        Fragment fragment = new MatchCenterSoccerStatsAttackFragment();
        Bundle args = new Bundle();
        // The feed is stored under "SOCCER_FEED", but the base onCreate loads mSoccerFeed from the
        // local cache rather than from these arguments.
        args.putParcelable("SOCCER_FEED", mSoccerFeed);
        fragment.setArguments(args);
        return fragment;
    }
}
