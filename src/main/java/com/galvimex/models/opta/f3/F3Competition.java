/*
 * Holds a competition's TeamStandings groups and passes the team lookup down to them after
 * parsing. getStandings merges every group's standings into one new list. getGroupStandings
 * returns the parsed list itself, which may be null.
 */
package com.galvimex.models.opta.f3;

import com.galvimex.models.opta.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class F3Competition implements Serializable {

    @ElementList(entry = "TeamStandings", inline = true, required = false)
    private List<TeamStanding> teamStandings;

    /**
     * Called from F3SoccerDocument's commit; each group in turn links its records to teams and to
     * its own round.
     */
    public void commitFromParent(Map<String, Team> teamMap) {
        if (teamStandings != null) {
            for (TeamStanding teamStanding : teamStandings) {
                teamStanding.commitFromParent(teamMap);
            }
        }
    }

    public List<TeamStanding> getGroupStandings() {
        return teamStandings;
    }

    public List<F3Standing> getStandings() {
        List<F3Standing> standings = new ArrayList<>();
        if (teamStandings != null) {
            for (TeamStanding teamStanding : teamStandings) {
                standings.addAll(teamStanding.getStandings());
            }
        }
        return standings;
    }
}
