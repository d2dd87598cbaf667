/*
 * Shows a soccer match's defensive statistics (tackles, saves, clearances, fouls, red and yellow
 * cards) as pie charts and bars in the layout returned by getLayoutId. onViewCreated lets the
 * parent class build the view, then binds the chart and bar views into fields the parent declares.
 * Only when a feed is already present does it switch the view switcher to child 1 and label each
 * chart through initView. updateSoccerFeed repeats that labelling, so it expects onViewCreated to
 * have bound the views first.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.stats.chartstats;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.opta.f9.SoccerFeed;
import com.galvimex.beinmaster.view.MatchCenterPieChart;

public class MatchCenterSoccerStatsDefenseFragment extends MatchCenterSoccerStatsChildFragment {

    /**
     * Puts the given feed into the arguments under the key "SOCCER_FEED"; the newer factory below
     * leaves the arguments as an empty Bundle.
     */
    @Deprecated
    public static Fragment newInstance(SoccerFeed soccerFeed) {
        final Fragment fragment = new MatchCenterSoccerStatsDefenseFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable("SOCCER_FEED", soccerFeed);
        fragment.setArguments(arguments);

        return fragment;
    }

    public static MatchCenterSoccerStatsDefenseFragment newInstance() {
        final MatchCenterSoccerStatsDefenseFragment fragment = new MatchCenterSoccerStatsDefenseFragment();
        final Bundle arguments = new Bundle();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_match_center_defense;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPieTacklesTeam = (MatchCenterPieChart) view.findViewById(R.id.pieTackles);
        mBarSaves = view.findViewById(R.id.barSaves);
        mBarClearance = view.findViewById(R.id.barCleareances);
        mPieFoulsTeam = (MatchCenterPieChart) view.findViewById(R.id.pieFoulsTeam);
        mBarRedCards = view.findViewById(R.id.barRedCards);
        mBarYellowCards = view.findViewById(R.id.barYellowCards);

        // The feed check guards both the switch and the labelling; without a feed the switcher
        // keeps its current child and the charts stay unlabelled.
        if(mSoccerFeed != null) {
            mViewSwitcher.setDisplayedChild(1);
            initView();
        }
    }

    @Override
    public void updateSoccerFeed(final SoccerFeed soccerFeed) {
        initView();
    }

    private void initView() {
        initialziePie(R.id.pieTackles, getString(R.string.fmc_tackles));
        initializeBar(mBarSaves, getString(R.string.fmc_saves));
        initializeBar(mBarClearance, getString(R.string.fmc_clearances));

        initialziePie(R.id.pieFoulsTeam, getString(R.string.fmc_fouls));
        initializeBar(mBarRedCards, getString(R.string.fmc_red_cards));
        initializeBar(mBarYellowCards, getString(R.string.fmc_yellow_cards));
    }
}
