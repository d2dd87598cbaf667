/*
 * Models a pre-match preview parsed from XML by the Simple framework and presents it as a Match
 * whose status is always PREMATCH. Parsing fills the raw lists. Then commit splits the totals,
 * averages and form lists into home and away entries by team id, and copies the competition and
 * season from the nested MatchData. Team names are not read from this element:
 * MatchPreviewContainer sets them afterwards through setHomeTeam, setAwayTeam and setEntityTeams,
 * and setEntityTeams in turn names the teams of every listed past match. Ranks are never parsed.
 */
package com.galvimex.models.opta.f2;

import android.text.TextUtils;

import com.galvimex.models.opta.MatchData;
import com.galvimex.models.sport.Match;
import com.galvimex.models.sport.Player;
import com.galvimex.utils.SportsUtils;

import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class MatchPreview extends Match {

    @Attribute(name = "Id", required = false)
    private String id;

    @Attribute(name = "HomeId", required = false)
    private String homeTeamId;

    @Attribute(name = "AwayId", required = false)
    private String awayTeamId;

    /**
     * Not mapped from XML; set by MatchPreviewContainer from its entity list, and null when no
     * entity matches the id.
     */
    private String homeTeamName;

    private String awayTeamName;

    @Element(name = "Totals", required = false)
    private PreviewTotals totals;

    @Element(name = "Averages", required = false)
    private PreviewAverages averages;

    /**
     * Form entries for both teams in one list; commit picks out the home and the away entry by
     * team id.
     */
    @ElementList(entry = "MatchData", name = "Form", required = false)
    private List<TeamPreviousMatches> prevMatches;

    @ElementList(entry = "MatchData", name = "PreviousMeetings", required = false)
    private List<MatchData> previousMeetings;

    @ElementList(entry = "MatchData", name = "PreviousMeetingsOtherComps", required = false)
    private List<MatchData> previousMeetingsOtherComps;

    /**
     * Id-to-name list handed in by setEntityTeams and read only by fillTeamNames.
     */
    private List<PreviewEntities.EntityTeam> entityTeams;

    @Element(name = "MatchData", required = false)
    private MatchData matchData;

    /**
     * Derived in commit; null when the Totals element is absent or no entry carries the matching
     * team id, and the same holds for the form and average pairs below.
     */
    private PreviewTeamStats homeStats;

    private PreviewTeamStats awayStats;

    private TeamPreviousMatches homePrevMatches;

    private TeamPreviousMatches awayPrevMatches;

    private PreviewAvgStats homeAvgStats;

    private PreviewAvgStats awayAvgStats;

    /**
     * Not parsed; stays 0 unless setHomeRank or setAwayRank is called.
     */
    private int homeRank;

    private int awayRank;

    /**
     * Runs once Simple has filled the annotated fields. Ids go through SportsUtils.extractId
     * first, because the lookups compare them with team ids that get the same treatment in the
     * nested objects' own commit methods. Each lookup block is guarded by its source, so a missing
     * Totals, Form or Averages element leaves both sides null instead of failing.
     */
    @SuppressWarnings("unused")
    @Commit
    protected void commit() {
        id = SportsUtils.extractId(id);
        homeTeamId = SportsUtils.extractId(homeTeamId);
        awayTeamId = SportsUtils.extractId(awayTeamId);
        if (totals != null) {
            homeStats = getTeamStatsById(homeTeamId);
            awayStats = getTeamStatsById(awayTeamId);
        }
        if (prevMatches != null) {
            homePrevMatches = getPrevTeamMatchesById(homeTeamId);
            awayPrevMatches = getPrevTeamMatchesById(awayTeamId);
        }
        if (matchData != null) {
            setCompetitionId(matchData.getCompetitionId());
            setSeasonId(matchData.getSeasonId());
        }
        if (averages != null) {
            homeAvgStats = getAvgStatsById(homeTeamId);
            awayAvgStats = getAvgStatsById(awayTeamId);
        }
    }

    /**
     * Relies on commit having already set homePrevMatches and awayPrevMatches, so it only works
     * after parsing, as setEntityTeams calls it. A null entityTeams, or an id with no entry, sets
     * that name to null.
     */
    private void fillTeamNames() {
        if (homePrevMatches != null) {
            homePrevMatches.setEntityTeams(entityTeams);
        }
        if (awayPrevMatches != null) {
            awayPrevMatches.setEntityTeams(entityTeams);
        }
        if (previousMeetings != null) {
            for (MatchData matchData : previousMeetings) {
                matchData.setHomeTeamName(MatchPreviewContainer.getTeamNameById(entityTeams, matchData.getHomeTeamId()));
                matchData.setAwayTeamName(MatchPreviewContainer.getTeamNameById(entityTeams, matchData.getAwayTeamId()));
            }
        }
        if (previousMeetingsOtherComps != null) {
            for (MatchData matchData : previousMeetingsOtherComps) {
                matchData.setHomeTeamName(MatchPreviewContainer.getTeamNameById(entityTeams, matchData.getHomeTeamId()));
                matchData.setAwayTeamName(MatchPreviewContainer.getTeamNameById(entityTeams, matchData.getAwayTeamId()));
            }
        }
    }

    /**
     * Returns the first entry whose id equals teamId, so with duplicates the first wins.
     * TextUtils.equals treats two nulls as equal, so a null teamId matches an entry that also
     * lacks an id. getTeams never returns null. The two searches below work the same way.
     */
    private PreviewTeamStats getTeamStatsById(String teamId) {
        for (PreviewTeamStats teamStats : totals.getTeams()) {
            if (TextUtils.equals(teamId, teamStats.getTeamId())) {
                return teamStats;
            }
        }
        return null;
    }

    private TeamPreviousMatches getPrevTeamMatchesById(String teamId) {
        for (TeamPreviousMatches matches : prevMatches) {
            if (TextUtils.equals(teamId, matches.getTeamId())) {
                return matches;
            }
        }
        return null;
    }

    private PreviewAvgStats getAvgStatsById(String teamId) {
        for (PreviewAvgStats teamAvgStats : averages.getTeams()) {
            if (TextUtils.equals(teamId, teamAvgStats.getTeamId())) {
                return teamAvgStats;
            }
        }
        return null;
    }

    @Override
    public String getId() {
        return id;
    }

    public com.galvimex.models.opta.f2.PreviewTeamStats getHomeStats() {
        return homeStats;
    }

    public com.galvimex.models.opta.f2.PreviewTeamStats getAwayStats() {
        return awayStats;
    }

    public com.galvimex.models.opta.f2.TeamPreviousMatches getHomePrevMatches() {
        return homePrevMatches;
    }

    public com.galvimex.models.opta.f2.TeamPreviousMatches getAwayPrevMatches() {
        return awayPrevMatches;
    }

    @Override
    public String getHomeTeamName() {
        return homeTeamName;
    }

    @Override
    public String getAwayTeamName() {
        return awayTeamName;
    }

    @Override
    public String getHomeTeamId() {
        return homeTeamId;
    }

    @Override
    public String getAwayTeamId() {
        return awayTeamId;
    }

    /**
     * Called by MatchPreviewContainer.commit with the name found in its entity list.
     */
    protected void setHomeTeam(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    protected void setAwayTeam(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    /**
     * Stores the list and at once pushes names into the form and previous-meeting matches. Calling
     * it again with another list renames them all.
     */
    public void setEntityTeams(List<PreviewEntities.EntityTeam> entityTeams) {
        this.entityTeams = entityTeams;
        fillTeamNames();
    }

    public com.galvimex.models.opta.f2.PreviewAvgStats getAwayAvgStats() {
        return awayAvgStats;
    }

    public com.galvimex.models.opta.f2.PreviewAvgStats getHomeAvgStats() {
        return homeAvgStats;
    }

    public int getHomeRank() {
        return homeRank;
    }

    public int getAwayRank() {
        return awayRank;
    }

    public void setHomeRank(int homeRank) {
        this.homeRank = homeRank;
    }

    public void setAwayRank(int awayRank) {
        this.awayRank = awayRank;
    }

    /**
     * Always PREMATCH, whatever the parsed data holds.
     */
    @Override
    public Status getStatus() {
        return Status.PREMATCH;
    }

    /**
     * This class maps no city, venue, round, score, player or timing data, so these overrides
     * return null, 0 or an empty list.
     */
    @Override
    public String getCity() {
        return null;
    }

    @Override
    public String getDisplayTime() {
        return null;
    }

    /**
     * 0 when no MatchData element was parsed; the same nested element supplies competition and
     * season ids in commit.
     */
    @Override
    public long getDate() {
        return matchData != null ? matchData.getDate() : 0;
    }

    @Override
    public String getVenueName() {
        return null;
    }

    @Override
    public LivePeriod getLivePeriod() {
        return null;
    }

    @Override
    public int getHomeTeamScore() {
        return 0;
    }

    @Override
    public int getAwayTeamScore() {
        return 0;
    }

    @Override
    public int getHomePenaltyScore() {
        return 0;
    }

    @Override
    public int getAwayPenaltyScore() {
        return 0;
    }

    @Override
    public int getHomePenaltyShootout() {
        return 0;
    }

    @Override
    public int getAwayPenaltyShootout() {
        return 0;
    }

    @Override
    public String getRoundName() {
        return null;
    }

    @Override
    public String getRoundNumber() {
        return null;
    }

    /**
     * Collections.emptyList is immutable, so callers cannot add players to it.
     */
    @Override
    public List<Player> getHomePlayers() {
        return Collections.emptyList();
    }

    @Override
    public List<Player> getAwayPlayers() {
        return Collections.emptyList();
    }

    @Override
    public int getGameWeek() {
        return 0;
    }

    @Override
    public int getTime() {
        return 0;
    }

    /**
     * Null when the PreviousMeetings element is absent; team names inside are set only by
     * setEntityTeams.
     */
    public List<MatchData> getPreviousMeetings() {
        return previousMeetings;
    }

    public List<MatchData> getPreviousMeetingsOtherComps() {
        return previousMeetingsOtherComps;
    }
}
