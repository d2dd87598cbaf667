/*
 * Reads one SoccerDocument: competition, venue, Team elements, MatchData, and the document uID
 * used as the match id. Its commit runs after the nested elements are read and pushes
 * document-level details down into the MatchData. These details are competition and season, venue,
 * match id, each side's Team roster, match day and round. Without a MatchData element, commit only
 * processes the id.
 */
package com.galvimex.models.opta.f9;

import android.text.TextUtils;

import com.galvimex.models.opta.Competition;
import com.galvimex.models.opta.Stat;
import com.galvimex.models.opta.Venue;
import com.galvimex.utils.SportsUtils;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class F9SoccerDocument implements Serializable {
    @Element(name = "Competition", required = false)
    private Competition competition;
    @Element(name = "Venue", required = false)
    private Venue venue;
    @ElementList(entry = "Team", inline = true, required = false)
    private List<F9Team> teams;
    @Element(name = "MatchData", required = false)
    private F9MatchData matchData;

    @Attribute(name = "uID", required = false)
    private String matchId;

    /**
     * Takes the competition's "matchday" stat as an int. The result is 0 when there is no
     * competition, no stats list or no such stat.
     */
    private int getMatchDay() {
        if (competition != null && competition.getStats() != null) {
            final Stat matchDayStat = competition.getStatByName("matchday");
            if (matchDayStat != null) {
                return matchDayStat.getAsInt();
            }
        }
        return 0;
    }

    /**
     * Exact id comparison; returns null when the teams list is absent or no team has that id.
     */
    private F9Team getTeamById(final String teamId) {
        if (teams != null) {
            for(F9Team team : teams) {
                if (TextUtils.equals(team.getTeamId(), teamId)) {
                    return team;
                }
            }
        }
        return null;
    }

    @Commit
    protected void commit() {
        // The processed id is kept here and also passed into the match data as its id.
        matchId = SportsUtils.extractId(matchId);

        if (matchData != null) {
            if (competition != null) {
                matchData.setCompetitionId(competition.getId());
                matchData.setCompetitionName(competition.getName());
                matchData.setSeasonId(competition.getSeasonId());
            }
            if (venue != null) {
                matchData.setVenueName(venue.getName());
                matchData.setVenueId(venue.getId());
            }

            matchData.setId(matchId);
            // Depends on the match data's own commit having already resolved its Home and Away
            // team data, since getHomeTeamId reads the id from there. The Team with that id then
            // supplies the players and officials.
            matchData.setHomeTeamFromParent(getTeamById(matchData.getHomeTeamId()));
            matchData.setAwayTeamFromParent(getTeamById(matchData.getAwayTeamId()));
            // Gives 0 when the competition carries no matchday stat.
            matchData.setMatchDay(getMatchDay());

            if (competition != null) {
                matchData.setRoundName(competition.getRoundName());
                matchData.setRoundNumber(competition.getRoundNumber());
            }
        }
    }

    public F9MatchData getMatchData() {
        return matchData;
    }
}
