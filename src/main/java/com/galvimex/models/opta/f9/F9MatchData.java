/*
 * Models one match's MatchData element and answers the BaseMatchOpta queries. Parsing fills
 * matchInfo and the TeamData list. Commit then picks the Home and Away entries, copies the period,
 * and links each side's data to the other so own goals can be assigned. F9SoccerDocument finishes
 * the object in a second pass through the setters: it supplies the id, competition, venue, round,
 * match day and each side's Team roster, so team names and player details depend on that pass.
 * Getters fall back to 0, null or an empty list when a side is missing.
 */
package com.galvimex.models.opta.f9;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvimex.models.opta.BaseMatchOpta;
import com.galvimex.models.opta.Team;
import com.galvimex.models.opta.TeamData;
import com.galvimex.models.sport.Player;
import com.galvimex.utils.SportsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class F9MatchData extends BaseMatchOpta {
    @Element(name = "MatchInfo", required = false)
    private F9MatchInfo matchInfo;

    @ElementList(entry = "TeamData", inline = true, required = false)
    private List<F9TeamData> teamDatas;

    private String id;
    private int matchDay;
    private F9Team homeTeam;
    private F9Team awayTeam;
    private F9TeamData homeTeamData;
    private F9TeamData awayTeamData;
    private String venueId;
    private String venueName;
    private String roundName;
    private String roundNumber;

    /**
     * Returns the first entry whose Side exactly equals targetSide, compared with case. It returns
     * null when the list is absent or nothing matches, and a second entry with the same side is
     * never reached.
     */
    private F9TeamData getTeamDataBySide(String targetSide) {
        if (teamDatas != null) {
            for (F9TeamData teamData : teamDatas) {
                if (TextUtils.equals(teamData.getSide(), targetSide)) {
                    return teamData;
                }
            }
        }
        return null;
    }

    @Commit
    protected void commit() {
        homeTeamData = getTeamDataBySide("Home");
        awayTeamData = getTeamDataBySide("Away");

        if (matchInfo != null) {
            setPeriod(matchInfo.getPeriod());
        }

        // Each side needs the other's goal list so its players can pick up own goals, which is why
        // both must be present. With one side missing, no own goals are set.
        if (homeTeamData != null && awayTeamData != null) {
            homeTeamData.updateOpponentTeamData(awayTeamData);
            awayTeamData.updateOpponentTeamData(homeTeamData);
        }
    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public int getAwayPenaltyScore() {
        return awayTeamData != null ? awayTeamData.getPenaltyScore() : 0;
    }

    @Override
    public int getAwayPenaltyShootout() {
        return awayTeamData != null ? awayTeamData.getPenaltyShootout() : 0;
    }

    @Override
    @NonNull
    public List<Player> getAwayPlayers() {
        // Returns a fresh copy, which also widens the MatchPlayer elements to List<Player>.
        // Changing the returned list does not touch the team data.
        return awayTeamData != null ? new ArrayList<Player>(awayTeamData.getPlayers()) : Collections.<Player>emptyList();
    }

    public F9TeamData getAwayTeamData() {
        return awayTeamData;
    }

    @Override
    public String getAwayTeamId() {
        // Gives the side's team id, or null when the side or its id is missing. F9SoccerDocument
        // uses this value to find the matching Team element.
        return awayTeamData != null && awayTeamData.getTeamId() != null ? awayTeamData.getTeamId() : null;
    }

    @Override
    public String getAwayTeamName() {
        // The name comes from the F9Team handed to setAwayTeamFromParent, so it stays null until
        // that call.
        return awayTeam != null ? awayTeam.getName() : null;
    }

    @Override
    public int getAwayTeamScore() {
        return awayTeamData != null ? awayTeamData.getScore() : 0;
    }

    @Override
    public long getDate() {
        // Returns 0 both when MatchInfo is absent and when its date cannot be parsed.
        return matchInfo != null ? matchInfo.getDate() : 0;
    }

    @Override
    public int getGameWeek() {
        return matchDay;
    }

    @Override
    public int getHomePenaltyScore() {
        return homeTeamData != null ? homeTeamData.getPenaltyScore() : 0;
    }

    @Override
    public int getHomePenaltyShootout() {
        return homeTeamData != null ? homeTeamData.getPenaltyShootout() : 0;
    }

    @Override
    @NonNull
    public List<Player> getHomePlayers() {
        return homeTeamData != null ? new ArrayList<Player>(homeTeamData.getPlayers()) : Collections.<Player>emptyList();
    }

    public F9TeamData getHomeTeamData() {
        return homeTeamData;
    }

    @Override
    public String getHomeTeamId() {
        return homeTeamData != null && homeTeamData.getTeamId() != null ? homeTeamData.getTeamId() : null;
    }

    @Override
    public String getHomeTeamName() {
        return homeTeam != null ? homeTeam.getName() : null;
    }

    @Override
    public int getHomeTeamScore() {
        return homeTeamData != null ? homeTeamData.getScore() : 0;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getRoundName() {
        return roundName;
    }

    @Override
    public String getRoundNumber() {
        return roundNumber;
    }

    public String getVenueId() {
        // extractId is applied on every read. The stored value stays exactly as passed to
        // setVenueId.
        return SportsUtils.extractId(venueId);
    }

    @Override
    public String getVenueName() {
        return venueName;
    }

    /**
     * Must run after commit, because it writes into awayTeamData. It keeps the team for name
     * lookups and hands its player and official lists to the side's team data.
     */
    public void setAwayTeamFromParent(F9Team team) {
        awayTeam = team;
        awayTeamData.setPlayersFromParent(team.getPlayers());
        awayTeamData.setManagersFromParent(team.getManagers());
    }

    public void setHomeTeamFromParent(F9Team team) {
        homeTeam = team;
        homeTeamData.setPlayersFromParent(team.getPlayers());
        homeTeamData.setManagersFromParent(team.getManagers());
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * These package-private setters are filled in by F9SoccerDocument during its commit.
     */
    void setMatchDay(int matchDay) {
        this.matchDay = matchDay;
    }

    void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    void setRoundNumber(String roundNumber) {
        this.roundNumber = roundNumber;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }
}
