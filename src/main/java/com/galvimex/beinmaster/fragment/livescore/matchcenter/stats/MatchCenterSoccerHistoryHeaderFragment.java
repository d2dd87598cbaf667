/*
 * Builds the match-history header: both teams' names and logos, their recent form strips, and a
 * pie chart of how earlier meetings between them ended. The data comes from the match-history
 * entry in LocalCacheVariableManager, read in onCreate, so that entry must be set before this
 * fragment is created. The deprecated newInstance writes parcelables that onCreate does not read.
 * onViewCreated finds the views, and initialzieViews fills them in one pass: it finds the two
 * teams through the form list, fills the form strips, then counts wins and draws over previous
 * meetings and turns them into percentages.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.stats;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.opta.f2.MatchData;
import com.galvimex.beinmaster.bo.opta.f2.MatchPreviews;
import com.galvimex.beinmaster.bo.opta.f2.PreviousMeetings;
import com.galvimex.beinmaster.bo.opta.f2.TeamsTeam;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.fragment.BaseFragment;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.view.MatchCenterLastMatchesView;
import com.galvimex.beinmaster.view.MatchCenterPieChart;

import java.util.ArrayList;
import java.util.Locale;

public class MatchCenterSoccerHistoryHeaderFragment extends BaseFragment {

    protected MatchPreviews mMatchPreviews;
    protected PreviousMeetings mPreviousMeetings;
    protected TextView mTeamName1;
    protected TextView mTeamName2;
    protected ImageView mLogoTeam1;
    protected ImageView mLogoTeam2;
    protected TextView mOnGoingTitle;
    protected MatchCenterLastMatchesView mLastMatchesTeam1;
    protected MatchCenterLastMatchesView mLastMatchesTeam2;
    protected MatchCenterPieChart mConfrontation;
    protected RelativeLayout mLayoutLogos;
    protected TeamsTeam team1;
    protected TeamsTeam team2;
    public static final String SPACE = " ";
    public static final String PERCENT = "%";

    @Deprecated
    public static Fragment newInstance(MatchPreviews matchPreviews, PreviousMeetings previousMeetings) {
        Bundle args = new Bundle();
        args.putParcelable("MATCH_PREVIEWS", matchPreviews);
        args.putParcelable("PREVIOUS_MEETINS", previousMeetings);
        Fragment fragment = new MatchCenterSoccerHistoryHeaderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The arguments are empty. All data comes from the cache, which the caller fills before
     * calling this.
     */
    public static MatchCenterSoccerHistoryHeaderFragment newInstance() {
        Bundle args = new Bundle();
        MatchCenterSoccerHistoryHeaderFragment fragment = new MatchCenterSoccerHistoryHeaderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_center_soccer_detail_history_header;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two reads must return the same entry, so the cache must not change between them.
        mMatchPreviews = LocalCacheVariableManager.getInstance().getMatchHistoryCacheItem().getMatchPreviews();
        mPreviousMeetings = LocalCacheVariableManager.getInstance().getMatchHistoryCacheItem().getPreviousMeetings();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTeamName1 = (TextView) view.findViewById(R.id.teamName1);
        mTeamName2 = (TextView) view.findViewById(R.id.teamName2);
        mOnGoingTitle = (TextView) view.findViewById(R.id.ongoingTitle);
        mLastMatchesTeam1 = (MatchCenterLastMatchesView) view.findViewById(R.id.lastMatchesTeam1);
        mLastMatchesTeam2 = (MatchCenterLastMatchesView) view.findViewById(R.id.lastMatchesTeam2);
        mConfrontation = (MatchCenterPieChart) view.findViewById(R.id.pieConfrontation);
        mLayoutLogos = (RelativeLayout) view.findViewById(R.id.layoutLogos);
        mLogoTeam1 = (ImageView) view.findViewById(R.id.logoTeam1);
        mLogoTeam2 = (ImageView) view.findViewById(R.id.logoTeam2);

        initialzieViews();

    }

    private void initialzieViews() {
        if (mMatchPreviews == null || mMatchPreviews.match == null || mMatchPreviews.match.form == null)
            return;

        // Reads the first two entries of the form team list and assumes both exist. Only
        // mMatchPreviews, its match and the form are checked above.
        String teamUid1 = mMatchPreviews.match.form.team.get(0).attributes.uID;
        String teamUid2 = mMatchPreviews.match.form.team.get(1).attributes.uID;

        // Matches the entity teams against the two form uIDs, ignoring case, and stops once both
        // are found. If an id has no match, team1 or team2 stays null.
        for (TeamsTeam team : mMatchPreviews.entities.teams.team) {
            if (team.attributes.uID.equalsIgnoreCase(teamUid1))
                team1 = team;

            if (team.attributes.uID.equalsIgnoreCase(teamUid2))
                team2 = team;

            if (team1 != null && team2 != null)
                break;
        }

        if (mMatchPreviews.match != null && mMatchPreviews.match.form != null) {
            // Each character of FormText becomes one list entry, in order, so a five-letter text
            // gives five entries. An empty or null text gives an empty list, which is still passed
            // to setData.
            final ArrayList<Character> data1 = new ArrayList<>();
            final ArrayList<Character> data2 = new ArrayList<>();
            if (!TextUtils.isEmpty(mMatchPreviews.match.form.team.get(0).FormText)) {
                char[] characters = mMatchPreviews.match.form.team.get(0).FormText.toCharArray();
                for (char character : characters) {
                    data1.add(character);
                }
            }
            mLastMatchesTeam1.setData(data1);
            if (!TextUtils.isEmpty(mMatchPreviews.match.form.team.get(1).FormText)) {
                char[] characters = mMatchPreviews.match.form.team.get(1).FormText.toCharArray();
                for (char character : characters) {
                    data2.add(character);
                }
            }
            mLastMatchesTeam2.setData(data2);
        }

        // logo
        ImageHelper.loadClubLogo(mLogoTeam1, team1.getTeamLogoUrl());
        ImageHelper.loadClubLogo(mLogoTeam2, team2.getTeamLogoUrl());

        mTeamName1.setText(team1.value);
        mTeamName2.setText(team2.value);

        // With no meetings, it shows the no-confrontation text, hides the logo row and returns
        // before any division by the meeting count. Below this point size() is always at least 1.
        if (mPreviousMeetings == null || mPreviousMeetings.matchData == null || mPreviousMeetings.matchData.size() <= 0) {
            mOnGoingTitle.setText(String.format(Locale.US, getString(R.string.fmc_no_confrontation)));
            mLayoutLogos.setVisibility(View.GONE);
            return;
        }

        mOnGoingTitle.setText(String.format(Locale.US, getString(R.string.fmc_last_confrontations),
                (mPreviousMeetings.matchData.size())));

        float team1Wins = 0, draw = 0;
        MatchData matchData;
        String teamRef1, teamRef2;
        float score1, score2;
        // A meeting is a draw when both scores are equal. Otherwise the higher side's TeamRef is
        // compared with team1's uID to count a team1 win. Null entries, entries without team data
        // and unparsable scores are skipped, but they still count in size(), so they end up in
        // team2Wins.
        for (int i = 0; i < mPreviousMeetings.matchData.size(); i++) {
            matchData = mPreviousMeetings.matchData.get(i);
            if (matchData == null || matchData.teamData == null)
                continue;

            teamRef1 = matchData.teamData.get(0).attributes.TeamRef;
            teamRef2 = matchData.teamData.get(1).attributes.TeamRef;
            try {
                // Float.valueOf throws on a null or non-numeric score. The catch below logs it and
                // moves on to the next meeting.
                score1 = Float.valueOf(matchData.teamData.get(0).attributes.Score);
                score2 = Float.valueOf(matchData.teamData.get(1).attributes.Score);

                if (score1 == score2)
                    draw++;
                else if (score1 > score2) {
                    if (teamRef1.equalsIgnoreCase(team1.attributes.uID))
                        team1Wins++;
                } else if (teamRef2.equalsIgnoreCase(team1.attributes.uID))
                    team1Wins++;
            } catch (Exception ex) {
                Log.e(MatchCenterSoccerHistoryHeaderFragment.class.getSimpleName(), "Error", ex);
            }
        }
        // Every meeting that is neither a team1 win nor a draw counts as a team2 win. For example,
        // 10 meetings with 4 team1 wins and 3 draws give 3.
        float team2Wins = mPreviousMeetings.matchData.size() - (team1Wins + draw);

        // The chart centre shows the total number of meetings.
        mConfrontation.setCenterText(getString(R.string.fmc_match, String.valueOf(mPreviousMeetings.matchData.size())));

        mConfrontation.enablePercentFormat(true);

        // team1's share is the remainder, so the three slices add up to 100 despite truncation.
        // For example, with 3 meetings split 1/1/1, team2 and draw each get (int)33.33 = 33, and
        // team1 gets 100 - 33 - 33 = 34.
        int team1Result = 100 - (int) (team2Wins * 100 / mPreviousMeetings.matchData.size());
        team1Result -= (int) (draw * 100 / mPreviousMeetings.matchData.size());
        mConfrontation.setChartData(team1Result,
                (int) (team2Wins * 100 / mPreviousMeetings.matchData.size()),
                (int) (draw * 100 / mPreviousMeetings.matchData.size()));
    }

}
