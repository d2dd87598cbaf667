/*
 * Shows a soccer match's summary: pie charts and bars for possession, shots, passes, offsides,
 * corners, fouls and cards, plus a header with both club logos, coaches, date, stadium,
 * competition and referee. onViewCreated lets the parent build the view and binds every chart and
 * header view. It calls initView only when the parent already holds a feed, after switching the
 * view switcher to child 1. initView first labels the charts, then reads the feed's soccer
 * document and fills each header field only where its source data is non-null, so a missing value
 * leaves that view's text as it was. updateSoccerFeed calls initView again.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.stats.chartstats;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.opta.f9.SoccerFeed;
import com.galvimex.beinmaster.bo.opta.f9.Team;
import com.galvimex.beinmaster.helpers.DateHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.view.MatchCenterPieChart;
import com.galvimex.beinmaster.view.MatchCenterPieDescriptionView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MatchCenterSoccerStatsOverviewFragment extends MatchCenterSoccerStatsChildFragment {

    /**
     * Header views, bound in onViewCreated and written only by initView; the chart and bar fields
     * used alongside them belong to the parent class.
     */
    protected ImageView mLogoTeam1;
    protected TextView mCoachTeam1;

    protected ImageView mLogoTeam2;
    protected TextView mCoachTeam2;

    protected TextView mDate;
    protected TextView mStade;
    protected TextView mLeague;
    protected TextView mReferee;

    /**
     * Stores the feed under "SOCCER_FEED" in the arguments, unlike the newer factory, which sets
     * an empty Bundle.
     */
    @Deprecated
    public static Fragment newInstance(SoccerFeed soccerFeed) {
        final Fragment fragment = new MatchCenterSoccerStatsOverviewFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable("SOCCER_FEED", soccerFeed);
        fragment.setArguments(arguments);

        return fragment;
    }

    public static MatchCenterSoccerStatsOverviewFragment newInstance() {
        final MatchCenterSoccerStatsOverviewFragment fragment = new MatchCenterSoccerStatsOverviewFragment();
        final Bundle arguments = new Bundle();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_center_soccer_detail_stats_overview;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPiePossession = (MatchCenterPieChart) view.findViewById(R.id.piePossession);
        mShots = (MatchCenterPieChart) view.findViewById(R.id.pieShots);
        mBarOnTarget = view.findViewById(R.id.barOnTarget);

        mPassesDescription = (MatchCenterPieDescriptionView) view.findViewById(R.id.passesDescription);
        mPieTotalPassesTeam1 = (MatchCenterPieChart) view.findViewById(R.id.piePassesTeam1);
        mPieTotalPassesTeam2 = (MatchCenterPieChart) view.findViewById(R.id.piePassesTeam2);

        mOffSides = view.findViewById(R.id.barOffSides);
        mCorners = (MatchCenterPieChart) view.findViewById(R.id.pieCorners);

        mPieFoulsTeam = (MatchCenterPieChart) view.findViewById(R.id.pieFoulsTeam);
        mBarRedCards = view.findViewById(R.id.barRedCards);
        mBarYellowCards = view.findViewById(R.id.barYellowCards);

        mLogoTeam1 = (ImageView) view.findViewById(R.id.logoTeam1);
        mLogoTeam2 = (ImageView) view.findViewById(R.id.logoTeam2);
        mCoachTeam1 = (TextView) view.findViewById(R.id.coachTeam1);
        mCoachTeam2 = (TextView) view.findViewById(R.id.coachTeam2);
        mDate = (TextView) view.findViewById(R.id.date);
        mStade = (TextView) view.findViewById(R.id.stadium);
        mLeague = (TextView) view.findViewById(R.id.league);
        mReferee = (TextView) view.findViewById(R.id.referee);

        if(mSoccerFeed != null) {
            mViewSwitcher.setDisplayedChild(1);
            initView();
        }
    }

    /**
     * Re-runs initView, so the views must already be bound by onViewCreated; header views whose
     * source is now null keep their previous text.
     */
    @Override
    public void updateSoccerFeed(final SoccerFeed soccerFeed) {
        initView();
    }

    private void initView() {
        initialziePie(R.id.piePossession, getString(R.string.fmc_possession));
        initialziePie(R.id.pieShots, getString(R.string.fmc_shots));
        initializeBar(mBarOnTarget, getString(R.string.fmc_shots_on_target));
        mPassesDescription.setDescriptions(getString(R.string.fmc_succesful), getString(R.string.fmc_unsuccesful));
        initialziePie(R.id.piePassesTeam1, getString(R.string.fmc_passes));
        initialziePie(R.id.piePassesTeam2, getString(R.string.fmc_passes));

        initializeBar(mOffSides, getString(R.string.fmc_offsides));
        initialziePie(R.id.pieCorners, getString(R.string.fmc_corners));

        initialziePie(R.id.pieFoulsTeam, getString(R.string.fmc_fouls));
        initializeBar(mBarRedCards, getString(R.string.fmc_red_cards));
        initializeBar(mBarYellowCards, getString(R.string.fmc_yellow_cards));

        // The chart labelling above runs even without a feed; everything below reads the soccer
        // document and is skipped when the feed or the document is null.
        if (mSoccerFeed != null && mSoccerFeed.soccerDocument != null) {
            // The first two entries of the team list become team 1 and team 2; with fewer than two
            // entries neither logos nor coaches are set, and entries past the second are ignored.
            if (mSoccerFeed.soccerDocument.team != null && mSoccerFeed.soccerDocument.team.size() >= 2) {
                final Team team1 = mSoccerFeed.soccerDocument.team.get(0);
                final Team team2 = mSoccerFeed.soccerDocument.team.get(1);

                ImageHelper.loadClubLogo(mLogoTeam1, team1.getTeamLogoUrl());
                ImageHelper.loadClubLogo(mLogoTeam2, team2.getTeamLogoUrl());

                // Coach text is the official's first and last name joined by a single space, set
                // only when both the official and its name object exist.
                if (team1.teamOfficial != null && team1.teamOfficial.personName != null) {
                    mCoachTeam1.setText(team1.teamOfficial.personName.First + " " + team1.teamOfficial.personName.Last);
                }

                if (team2.teamOfficial != null && team2.teamOfficial.personName != null) {
                    mCoachTeam2.setText(team2.teamOfficial.personName.First + " " + team2.teamOfficial.personName.Last);
                }
            }

            if (mSoccerFeed.soccerDocument.matchData != null && mSoccerFeed.soccerDocument.matchData.matchInfo != null
                    && mSoccerFeed.soccerDocument.matchData.matchInfo.Date != null) {
                // The feed date is parsed as eight date digits, a literal T, then six time digits,
                // read in the device's default time zone, and is then reformatted with the
                // formatter DateHelper builds from the fmc_date_format_history_matches string.
                // Both formatters are created on each call, so no SimpleDateFormat instance is
                // shared between calls.
                final DateFormat f9PatternFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                final DateFormat dateFormat = DateHelper.getLocalizedDateFormatter(getContext(), R.string.fmc_date_format_history_matches);
                String date = null;

                // A date that does not match the pattern is logged, and date stays null, so the
                // date view keeps its current text.
                try {
                    date = dateFormat.format(f9PatternFormat.parse(mSoccerFeed.soccerDocument.matchData.matchInfo.Date));
                } catch (final ParseException e) {
                    Log.e("MatchCenter", e.getMessage());
                }

                if (date != null) {
                    mDate.setText(date);
                }
            }

            if (mSoccerFeed.soccerDocument.venue != null && mSoccerFeed.soccerDocument.venue.Name != null) {
                mStade.setText(mSoccerFeed.soccerDocument.venue.Name);
            }

            if (mSoccerFeed.soccerDocument.competition != null && mSoccerFeed.soccerDocument.competition.Name != null) {
                mLeague.setText(mSoccerFeed.soccerDocument.competition.Name);
            }

            // The referee is set from the match official's first and last names, with a null check
            // at each level from matchData down to officialName.
            if (mSoccerFeed.soccerDocument.matchData != null && mSoccerFeed.soccerDocument.matchData.matchOfficial != null && mSoccerFeed.soccerDocument.matchData.matchOfficial.officialName != null) {
                mReferee.setText(mSoccerFeed.soccerDocument.matchData.matchOfficial.officialName.First + " " + mSoccerFeed.soccerDocument.matchData.matchOfficial.officialName.Last);
            }
        }
    }
}
