/*
 * Parses the SoccerDocument element: competition and season attributes plus inline Team and
 * MatchData lists. Once Simple XML has built the lists, commit() indexes the teams by id and gives
 * each MatchData its home and away Team and the document's competition id, name and season id. The
 * getters then expose the lists, with getTeams returning an empty list when no Team entries were
 * present.
 */
package com.galvimex.models.opta.f1;

import androidx.annotation.NonNull;

import com.galvimex.models.opta.MatchData;
import com.galvimex.models.opta.Team;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class F1SoccerDocument implements Serializable {
    @Attribute(name = "competition_id", required = false)
    private String competitionId;
    @Attribute(name = "competition_name", required = false)
    private String competitionName;
    @Attribute(name = "season_id", required = false)
    private String seasonId;
    @Attribute(name = "season_name", required = false)
    private String seasonName;
    @ElementList(entry = "Team", inline = true, required = false)
    private List<Team> teams;
    @ElementList(entry = "MatchData", inline = true, required = false)
    private List<MatchData> matchDataList;

    @SuppressWarnings("unused")
    public F1SoccerDocument() {
    }

    @Commit
    @SuppressWarnings("unused")
    protected void commit() {
        // Keys are the ids returned by getTeamId; a later team with the same id replaces an
        // earlier one, and teams with a null id are left out.
        Map<String, Team> teamMap = new HashMap<>();
        if (teams != null) {
            for (Team team : teams) {
                if (team.getTeamId() != null) {
                    teamMap.put(team.getTeamId(), team);
                }
            }
        }
        if (matchDataList != null) {
            for (MatchData md : matchDataList) {
                // When no team has the match's id, that side is set to null.
                md.setHomeTeam(teamMap.get(md.getHomeTeamId()));
                md.setAwayTeam(teamMap.get(md.getAwayTeamId()));
                md.setCompetitionId(competitionId);
                md.setCompetitionName(competitionName);
                md.setSeasonId(seasonId);
            }
        }
    }

    /**
     * Returns null when the document has no MatchData entries; F1SoccerFeed substitutes an empty
     * list.
     */
    public List<MatchData> getMatchData() {
        return matchDataList;
    }

    @NonNull
    public List<Team> getTeams() {
        return teams != null ? teams : Collections.<Team>emptyList();
    }
}
