/*
 * Base for the match-centre chart tabs, turning per-team statistics from the cached soccer feed
 * into bar and pie views. onCreate loads mSoccerFeed from LocalCacheVariableManager, along with
 * the pixel width kept for each value label. A subclass then binds whichever protected view fields
 * its layout holds and calls initializeBar or initialziePie with a title string. Both helpers pick
 * the statistic by comparing that title, ignoring case, with string resources, and read team 0 and
 * team 1 values through assignValues or assignFoulsValues. Bars are sized in a posted Runnable
 * after layout, while pies are filled at once.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter.stats.chartstats;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.opta.f9.MatchPlayer;
import com.galvimex.beinmaster.bo.opta.f9.MatchPlayerStat;
import com.galvimex.beinmaster.bo.opta.f9.TeamDataStat;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.fragment.livescore.matchcenter.MatchCenterSoccerFeedFragment;
import com.galvimex.beinmaster.util.LocaleUtils;
import com.galvimex.beinmaster.view.MatchCenterPieChart;
import com.galvimex.beinmaster.view.MatchCenterPieDescriptionView;

public abstract class MatchCenterSoccerStatsChildFragment extends MatchCenterSoccerFeedFragment {

    /**
     * Stat type keys, matched without regard to case against the Type attribute of team stats, or,
     * for FOULS, against the type attribute of player stats.
     */
    public static final String POSSESSION_PERCENTAGE = "possession_percentage";
    public static final String TOTAL_SHOTS = "total_scoring_att";
    public static final String BLOCK_SCORING = "blocked_scoring_att";
    public static final String ON_TARGET = "ontarget_scoring_att";
    public static final String OFF_TARGET = "shot_off_target";
    public static final String OFFSIDES = "total_offside";
    public static final String CORNERS = "won_corners";
    public static final String FOULS = "fouls";

    public static final String WON_TACKLE = "won_tackle";
    public static final String TOTAL_TACKLE = "total_tackle";

    public static final String TOTAL_PASS = "total_pass";
    public static final String ACCURATE_PASS = "accurate_pass";

    public static final String TOTAL_LONG_BALLS = "total_long_balls";
    public static final String ACCURATE_LONG_BALLS = "accurate_long_balls";

    public static final String TOTAL_CROSS = "total_cross";
    public static final String ACCURATE_CROSS = "accurate_cross";


    public static final String SAVES = "saves";
    public static final String TOTAL_CLEARANCES = "total_clearance";
    public static final String TOTAL_RED_CARD = "total_red_card";
    public static final String TOTAL_YELLOW_CARD = "total_yel_card";

    public static final String PERCENT = "%";
    public static final String SPACE = " ";
    /**
     * These view fields stay null until a subclass binds them; each helper branch touches only the
     * fields for its own title, so a subclass need bind only the ones its layout holds.
     */
    protected MatchCenterPieChart mShots;
    protected View mOffSides;
    protected View mBarBlocked;
    protected View mBarOnTarget;
    protected View mBarOffTarget;


    protected View mBarGoal;
    protected MatchCenterPieChart mCorners;

    protected MatchCenterPieChart mPiePossession;

    /**
     * Pixels kept for the value label on each half of a bar, subtracted from the half width before
     * the filled part is shared out.
     */
    protected int mStatWidth;
    protected View mBarSaves;
    protected View mBarClearance;
    protected View mBarRedCards;
    protected View mBarYellowCards;
    protected MatchCenterPieChart mPieTotalPassesTeam1;
    protected MatchCenterPieChart mPieTotalPassesTeam2;
    protected MatchCenterPieDescriptionView mPassesDescription;
    protected MatchCenterPieChart mPieLongPassesTeam1;
    protected MatchCenterPieChart mPieLongPassesTeam2;
    protected MatchCenterPieDescriptionView mLongPassesDescription;
    protected MatchCenterPieChart mPieCrossesTeam1;
    protected MatchCenterPieChart mPieCrossesTeam2;
    protected MatchCenterPieDescriptionView mCrossesDescription;
    protected MatchCenterPieChart mPieTacklesTeam;
    protected MatchCenterPieChart mPieFoulsTeam;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feed is set here, before onViewCreated, where subclasses test it for null.
        mSoccerFeed = LocalCacheVariableManager.getInstance().getMatchCacheItem().getSoccerFeed();
        mStatWidth = getResources().getDimensionPixelSize(R.dimen.stat_value_width);
    }

    /**
     * Sets the title right away, then posts the value and width work to the bar's queue so that
     * getWidth returns the laid-out width. The bar layout must hold team1_filled, team2_filled,
     * title, team1_value and team2_value children.
     */
    protected void initializeBar(final View barView, final String title) {
        final View mTeam1Filled = barView.findViewById(R.id.team1_filled);
        final View mTeam2Filled = barView.findViewById(R.id.team2_filled);
        TextView mLabel = barView.findViewById(R.id.title);
        mLabel.setText(title);
        final TextView mTeam1Value = barView.findViewById(R.id.team1_value);
        final TextView mTeam2Value = barView.findViewById(R.id.team2_value);

        barView.post(new Runnable() {
                         @Override
                         public void run() {
                             // Both values stay 0 when the feed lacks two teams or the title
                             // matches no branch, so both labels show 0 and both fills get zero
                             // width.
                             float team1Value = 0;
                             float team2Value = 0;
                             // The Runnable may run after the fragment has left its activity;
                             // returning here keeps the getString and getActivity uses below from
                             // running without one.
                             if (getActivity() == null) {
                                 return;
                             }
                             // getWidth() / 2 is integer division, so a 601 px bar gives 300; with
                             // mStatWidth 100, filledWidth is 200, the room the two teams' fills
                             // share.
                             float width = barView.getWidth() / 2;
                             float filledWidth = width - mStatWidth;
                             float team1Width;
                             float team2Width;
                             // The size check guards the get(0) and get(1) calls below and inside
                             // assignValues.
                             if (mSoccerFeed != null && mSoccerFeed.soccerDocument != null && mSoccerFeed.soccerDocument.matchData != null && mSoccerFeed.soccerDocument.matchData.teamData != null && mSoccerFeed.soccerDocument.matchData.teamData.size() >= 2) {
                                 if (title.equalsIgnoreCase(getString(R.string.fmc_goals))) {
                                     // Goals count the entries in each team's goal list instead of
                                     // reading a stat key.
                                     team1Value = mSoccerFeed.soccerDocument.matchData.teamData.get(0).goal.size();
                                     team2Value = mSoccerFeed.soccerDocument.matchData.teamData.get(1).goal.size();
                                 } else if (title.equalsIgnoreCase(getString(R.string.fmc_shots_blocked))) {
                                     team1Value = assignValues(BLOCK_SCORING, 0);
                                     team2Value = assignValues(BLOCK_SCORING, 1);
                                 } else if (title.equalsIgnoreCase(getString(R.string.fmc_shots_on_target))) {
                                     team1Value = assignValues(ON_TARGET, 0);
                                     team2Value = assignValues(ON_TARGET, 1);
                                 } else if (title.equalsIgnoreCase(getString(R.string.fmc_shots_off_target))) {
                                     team1Value = assignValues(OFF_TARGET, 0);
                                     team2Value = assignValues(OFF_TARGET, 1);
                                 } else if (title.equalsIgnoreCase(getString(R.string.fmc_offsides))) {
                                     team1Value = assignValues(OFFSIDES, 0);
                                     team2Value = assignValues(OFFSIDES, 1);
                                 } else if (title.equalsIgnoreCase(getString(R.string.fmc_saves))) {
                                     team1Value = assignValues(SAVES, 0);
                                     team2Value = assignValues(SAVES, 1);
                                 } else if (title.equalsIgnoreCase(getString(R.string.fmc_clearances))) {
                                     team1Value = assignValues(TOTAL_CLEARANCES, 0);
                                     team2Value = assignValues(TOTAL_CLEARANCES, 1);
                                 } else if (title.equalsIgnoreCase(getString(R.string.fmc_red_cards))) {
                                     team1Value = assignValues(TOTAL_RED_CARD, 0);
                                     team2Value = assignValues(TOTAL_RED_CARD, 1);
                                 } else if (title.equalsIgnoreCase(getString(R.string.fmc_yellow_cards))) {
                                     team1Value = assignValues(TOTAL_YELLOW_CARD, 0);
                                     team2Value = assignValues(TOTAL_YELLOW_CARD, 1);
                                 }
                             }
                             // Values are truncated to int before locale formatting, so 2.7 shows
                             // as 2.
                             mTeam1Value.setText(LocaleUtils.getLocalizedNumber(getActivity(), (int) team1Value));
                             mTeam2Value.setText(LocaleUtils.getLocalizedNumber(getActivity(), (int) team2Value));

                             float teams = team1Value + team2Value;
                             // Each team gets its share of filledWidth: values 3 and 1 give teams
                             // 4, so 200 * 0.75 = 150 and 200 * 0.25 = 50. When both are 0 the
                             // guard avoids 0/0, which would give NaN, and both fills are set to
                             // zero.
                             if (teams > 0) {
                                 team1Width = (int) (filledWidth * (team1Value / teams));
                                 team2Width = (int) (filledWidth * (team2Value / teams));
                             } else {
                                 team1Width = 0;
                                 team2Width = 0;
                             }
                             // requestLayout is called because changing the width inside the
                             // existing LayoutParams does not by itself start a new layout pass.
                             mTeam1Filled.getLayoutParams().width = (int) team1Width;
                             mTeam1Filled.requestLayout();
                             mTeam2Filled.getLayoutParams().width = (int) team2Width;
                             mTeam2Filled.requestLayout();
                         }
                     }

        );

    }

    /**
     * Scans the team's stat list in order and returns the first entry whose Type matches key and
     * whose sh or fh is not -1; if there is no such entry, the result is 0. Callers must make sure
     * the feed holds the team at teamIndex, as the checks in initializeBar and initialziePie do.
     */
    protected float assignValues(String key, final int teamIndex) {
        for (TeamDataStat teamDataStat : mSoccerFeed.soccerDocument.matchData.teamData.get(teamIndex).stat) {
            if (teamDataStat.attributes.Type.equalsIgnoreCase(key)) {
                // Skip stats that have no value for either half; otherwise fall back to the sum of halves
                if (teamDataStat.attributes.sh != -1 || teamDataStat.attributes.fh != -1) {
                    // The value text is used when it parses; otherwise the half counts are added
                    // with -1 read as 0, so sh 2 and fh -1 give 2.
                    try {
                        return Float.parseFloat(teamDataStat.value);
                    } catch (Exception e) {
                        int sh = teamDataStat.attributes.sh == -1 ? 0 : teamDataStat.attributes.sh;
                        int fh = teamDataStat.attributes.fh == -1 ? 0 : teamDataStat.attributes.fh;
                        return (float) (sh + fh);
                    }
                }
            }
        }
        return (float) 0;
    }

    /**
     * Fills a pie at once from the feed and does nothing if the feed lacks two teams. The title
     * picks the statistic; pie matters only for tackles, passes, long passes and crosses, where it
     * selects which chart is filled.
     */
    protected void initialziePie(int pie, final String title) {
        if (mSoccerFeed != null && mSoccerFeed.soccerDocument != null && mSoccerFeed.soccerDocument.matchData != null && mSoccerFeed.soccerDocument.matchData.teamData != null && mSoccerFeed.soccerDocument.matchData.teamData.size() >= 2) {
            // Shots, corners, tackles and fouls are split home against away on a single chart per
            // statistic.
            if (title.equalsIgnoreCase(getString(R.string.fmc_shots))) {
                float team1Value = assignValues(TOTAL_SHOTS, 0);
                float team2Value = assignValues(TOTAL_SHOTS, 1);
                mShots.setCenterText(getString(R.string.fmc_shots));
                mShots.setChartData(MatchCenterPieChart.Type.HOME_AWAY, team1Value, team2Value);
            } else if (title.equalsIgnoreCase(getString(R.string.fmc_corners))) {
                float team1Value = assignValues(CORNERS, 0);
                float team2Value = assignValues(CORNERS, 1);
                mCorners.setCenterText(getString(R.string.fmc_corners));
                mCorners.setChartData(MatchCenterPieChart.Type.HOME_AWAY, team1Value, team2Value);
            } else if (title.equalsIgnoreCase(getString(R.string.fmc_tackles))) {
                // Tackles are drawn only when pie is R.id.pieTackles; any other id leaves the
                // chart untouched.
                if (pie == R.id.pieTackles) {
                    float team1Value = assignValues(TOTAL_TACKLE, 0);
                    float team2Value = assignValues(TOTAL_TACKLE, 1);
                    mPieTacklesTeam.setCenterText(getString(R.string.fmc_tackles));
                    mPieTacklesTeam.setChartData(MatchCenterPieChart.Type.HOME_AWAY, team1Value, team2Value);
                }
            } else if (title.equalsIgnoreCase(getString(R.string.fmc_fouls))) {
                // Fouls are summed from player stats, not read from team stats.
                float team1Value = assignFoulsValues(0);
                float team2Value = assignFoulsValues(1);
                mPieFoulsTeam.setCenterText(getString(R.string.fmc_fouls));
                mPieFoulsTeam.setChartData(MatchCenterPieChart.Type.HOME_AWAY, team1Value, team2Value);
            }
            // This second chain is tested whatever the first one matched; possession is drawn in
            // percent format.
            if (title.equalsIgnoreCase(getString(R.string.fmc_possession))) {
                float team1Value = assignValues(POSSESSION_PERCENTAGE, 0);
                float team2Value = assignValues(POSSESSION_PERCENTAGE, 1);
                mPiePossession.setCenterText(getString(R.string.fmc_possession));
                mPiePossession.enablePercentFormat(true);
                mPiePossession.setChartData(MatchCenterPieChart.Type.HOME_AWAY, team1Value, team2Value);
            } else if (title.equalsIgnoreCase(getString(R.string.fmc_passes))) {
                // Each team has its own chart, chosen by pie, but both write into the shared
                // mPassesDescription, team 1 through setValuesBlue and team 2 through
                // setValuesGreen.
                if (pie == R.id.piePassesTeam1) {
                    float total = assignValues(TOTAL_PASS, 0);
                    float accurate = assignValues(ACCURATE_PASS, 0);

                    mPieTotalPassesTeam1.setCenterText(String.valueOf((int) total));
                    mPieTotalPassesTeam1.enablePercentFormat(true);
                    // Accuracy is truncated to a whole percent and the remainder makes up 100: 2
                    // accurate of 3 gives 66 and 34, and 80 of 100 gives 80 and 20. The centre
                    // text shows the total, and the description shows accurate and missed counts.
                    mPieTotalPassesTeam1.setChartData(MatchCenterPieChart.Type.HOME,
                            (int) ((accurate / total) * 100),
                            100 - (int) ((accurate / total) * 100));

                    mPassesDescription.setValuesBlue(String.valueOf((int) accurate), String.valueOf((int) (total - accurate)));

                } else if (pie == R.id.piePassesTeam2) {
                    float total = assignValues(TOTAL_PASS, 1);
                    float accurate = assignValues(ACCURATE_PASS, 1);

                    mPieTotalPassesTeam2.setCenterText(String.valueOf((int) total));
                    mPieTotalPassesTeam2.enablePercentFormat(true);
                    mPieTotalPassesTeam2.setChartData(MatchCenterPieChart.Type.AWAY,
                            (int) ((accurate / total) * 100),
                            100 - (int) ((accurate / total) * 100));

                    mPassesDescription.setValuesGreen(String.valueOf((int) accurate), String.valueOf((int) (total - accurate)));
                }

            } else if (title.equalsIgnoreCase(getString(R.string.fmc_long_passes))) {
                // Long passes and crosses follow the same pattern as passes, each with its own key
                // pair, charts and description view.
                if (pie == R.id.pieLongPassesTeam1) {
                    float total = assignValues(TOTAL_LONG_BALLS, 0);
                    float accurate = assignValues(ACCURATE_LONG_BALLS, 0);

                    mPieLongPassesTeam1.setCenterText(String.valueOf((int) total));
                    mPieLongPassesTeam1.enablePercentFormat(true);
                    mPieLongPassesTeam1.setChartData(MatchCenterPieChart.Type.HOME,
                            (int) ((accurate / total) * 100),
                            100 - (int) ((accurate / total) * 100));

                    mLongPassesDescription.setValuesBlue(String.valueOf((int) accurate), String.valueOf((int) (total - accurate)));

                } else if (pie == R.id.pieLongPassesTeam2) {
                    float total = assignValues(TOTAL_LONG_BALLS, 1);
                    float accurate = assignValues(ACCURATE_LONG_BALLS, 1);

                    mPieLongPassesTeam2.setCenterText(String.valueOf((int) total));
                    mPieLongPassesTeam2.enablePercentFormat(true);
                    mPieLongPassesTeam2.setChartData(MatchCenterPieChart.Type.AWAY,
                            (int) ((accurate / total) * 100),
                            100 - (int) ((accurate / total) * 100));

                    mLongPassesDescription.setValuesGreen(String.valueOf((int) accurate), String.valueOf((int) (total - accurate)));
                }
            } else if (title.equalsIgnoreCase(getString(R.string.fmc_crosses))) {
                if (pie == R.id.pieCrossesTeam1) {
                    float total = assignValues(TOTAL_CROSS, 0);
                    float accurate = assignValues(ACCURATE_CROSS, 0);

                    mPieCrossesTeam1.setCenterText(String.valueOf((int) total));
                    mPieCrossesTeam1.enablePercentFormat(true);
                    mPieCrossesTeam1.setChartData(MatchCenterPieChart.Type.HOME,
                            (int) ((accurate / total) * 100),
                            100 - (int) ((accurate / total) * 100));

                    mCrossesDescription.setValuesBlue(String.valueOf((int) accurate), String.valueOf((int) (total - accurate)));

                } else if (pie == R.id.pieCrossesTeam2) {
                    float total = assignValues(TOTAL_CROSS, 1);
                    float accurate = assignValues(ACCURATE_CROSS, 1);

                    mPieCrossesTeam2.setCenterText(String.valueOf((int) total));
                    mPieCrossesTeam2.enablePercentFormat(true);
                    mPieCrossesTeam2.setChartData(MatchCenterPieChart.Type.AWAY,
                            (int) ((accurate / total) * 100),
                            100 - (int) ((accurate / total) * 100));

                    mCrossesDescription.setValuesGreen(String.valueOf((int) accurate), String.valueOf((int) (total - accurate)));
                }
            }
        }
    }

    /**
     * Sums, across the team's lineup, the first fouls stat on each player that parses as an
     * integer, so players with 2, 0 and 3 give 5. A null lineup or player list gives 0.
     */
    protected float assignFoulsValues(int teamIndex) {
        int total = 0;
        if (mSoccerFeed.soccerDocument.matchData.teamData.get(teamIndex).playerLineUp != null && mSoccerFeed.soccerDocument.matchData.teamData.get(teamIndex).playerLineUp.matchPlayer != null) {
            for (MatchPlayer mp : mSoccerFeed.soccerDocument.matchData.teamData.get(teamIndex).playerLineUp.matchPlayer) {
                for (MatchPlayerStat ms : mp.stat) {
                    if (ms.attributes.type.equalsIgnoreCase(FOULS)) {
                        try {
                            total += Integer.valueOf(ms.value);
                            // The break stops at one counted fouls entry per player; if parsing
                            // fails, the error is logged and the loop moves on to that player's
                            // next stat.
                            break;
                        } catch (Exception e) {
                            Log.e(MatchCenterSoccerStatsChildFragment.class.getSimpleName(), "Error", e);
                        }
                    }
                }
            }
        }
        return total;
    }

    /**
     * Answers true to the superclass's single-screen check for every chart tab.
     */
    @Override
    protected boolean isSingleScreen() {
        return true;
    }
}
