/*
 * Holds the Competition element and the document's Team list, and links the two on commit. The
 * commit builds a map from team id to Team and hands it down through F3Competition, TeamStanding
 * and TeamRecord. As a result, each F3Standing ends up with its Team and its group's Round. The
 * getters return empty lists instead of null when parts of the document are missing.
 */
package com.galvimex.models.opta.f3;

import androidx.annotation.NonNull;

import com.galvimex.models.opta.Team;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class F3SoccerDocument implements Serializable {

    @Element(name = "Competition", required = false)
    private F3Competition competition;

    @ElementList(entry = "Team", inline = true, required = false)
    private List<Team> teams;

    @Commit
    protected void commit() {
        // Teams without an id are left out of the map; if two teams share an id, the later one in
        // the document wins.
        Map<String, Team> teamMap = new HashMap<>();
        if (teams != null) {
            for (Team team : teams) {
                if (team.getTeamId() != null) {
                    teamMap.put(team.getTeamId(), team);
                }
            }
        }
        if (competition != null) {
            competition.commitFromParent(teamMap);
        }
    }

    public F3Competition getF3Competition() {
        return competition;
    }

    @NonNull
    public List<F3Standing> getStandings() {
        if (competition != null) {
            return competition.getStandings();
        }
        return Collections.emptyList();
    }

    @NonNull
    public List<Team> getTeams() {
        if (teams != null) {
            return teams;
        }
        return Collections.emptyList();
    }
}
