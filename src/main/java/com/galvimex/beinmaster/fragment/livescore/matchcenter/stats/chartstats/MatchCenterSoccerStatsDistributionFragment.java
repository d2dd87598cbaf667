/*
 * Shows a soccer match's distribution statistics: possession as one pie, and passes, long passes
 * and crosses as one pie per team, each pair headed by a description view with success and failure
 * captions. onViewCreated lets the parent build the view and binds these views into fields the
 * parent declares. Only when a feed is already present does it switch the view switcher to child 1
 * and fill the labels through initView. updateSoccerFeed runs initView again, and initView
 * dereferences the description views directly, so that call must come after onViewCreated.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.stats.chartstats;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.opta.f9.SoccerFeed;
import com.galvimex.beinmaster.view.MatchCenterPieChart;
import com.galvimex.beinmaster.view.MatchCenterPieDescriptionView;

public class MatchCenterSoccerStatsDistributionFragment extends MatchCenterSoccerStatsChildFragment {

    /**
     * Keeps the feed in the arguments under "SOCCER_FEED"; the replacement factory passes an empty
     * Bundle instead.
     */
    @Deprecated
    public static Fragment newInstance(SoccerFeed soccerFeed) {
        final Fragment fragment = new MatchCenterSoccerStatsDistributionFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable("SOCCER_FEED", soccerFeed);
        fragment.setArguments(arguments);

        return fragment;
    }

    public static MatchCenterSoccerStatsDistributionFragment newInstance() {
        final MatchCenterSoccerStatsDistributionFragment fragment = new MatchCenterSoccerStatsDistributionFragment();
        final Bundle arguments = new Bundle();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_match_center_distribution;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The casts assume the layout declares these ids as MatchCenterPieChart and
        // MatchCenterPieDescriptionView; a different view type there would throw
        // ClassCastException at this point.
        mPiePossession = (MatchCenterPieChart) view.findViewById(R.id.piePossession);
        mPassesDescription = (MatchCenterPieDescriptionView) view.findViewById(R.id.passesDescription);
        mPieTotalPassesTeam1 = (MatchCenterPieChart) view.findViewById(R.id.piePassesTeam1);
        mPieTotalPassesTeam2 = (MatchCenterPieChart) view.findViewById(R.id.piePassesTeam2);
        mLongPassesDescription = (MatchCenterPieDescriptionView) view.findViewById(R.id.longPassesDescription);
        mPieLongPassesTeam1 = (MatchCenterPieChart) view.findViewById(R.id.pieLongPassesTeam1);
        mPieLongPassesTeam2 = (MatchCenterPieChart) view.findViewById(R.id.pieLongPassesTeam2);
        mCrossesDescription = (MatchCenterPieDescriptionView) view.findViewById(R.id.crossesDescription);
        mPieCrossesTeam1 = (MatchCenterPieChart) view.findViewById(R.id.pieCrossesTeam1);
        mPieCrossesTeam2 = (MatchCenterPieChart) view.findViewById(R.id.pieCrossesTeam2);

        if(mSoccerFeed != null) {
            mViewSwitcher.setDisplayedChild(1);
            initView();
        }
    }

    @Override
    public void updateSoccerFeed(final SoccerFeed soccerFeed) {
        initView();
    }

    /**
     * Both pies of a team pair share one title string, and each pair's description view gets its
     * captions just before its pies; the crosses pair uses the _normal caption strings rather than
     * the ones used for passes and long passes.
     */
    private void initView() {
        initialziePie(R.id.piePossession, getString(R.string.fmc_possession));
        mPassesDescription.setDescriptions(getString(R.string.fmc_succesful), getString(R.string.fmc_unsuccesful));
        initialziePie(R.id.piePassesTeam1, getString(R.string.fmc_passes));
        initialziePie(R.id.piePassesTeam2, getString(R.string.fmc_passes));
        mLongPassesDescription.setDescriptions(getString(R.string.fmc_succesful), getString(R.string.fmc_unsuccesful));
        initialziePie(R.id.pieLongPassesTeam1, getString(R.string.fmc_long_passes));
        initialziePie(R.id.pieLongPassesTeam2, getString(R.string.fmc_long_passes));
        mCrossesDescription.setDescriptions(getString(R.string.fmc_succesful_normal), getString(R.string.fmc_unsuccesful_normal));
        initialziePie(R.id.pieCrossesTeam1, getString(R.string.fmc_crosses));
        initialziePie(R.id.pieCrossesTeam2, getString(R.string.fmc_crosses));
    }
}
