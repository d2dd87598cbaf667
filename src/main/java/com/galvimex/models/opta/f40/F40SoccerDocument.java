/*
 * Maps the SoccerDocument element of the F40 squad feed to its list of Team entries. F40SoccerFeed
 * reads its teams through this class, and each F40TeamData handles its own players and officials.
 */
package com.galvimex.models.opta.f40;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class F40SoccerDocument implements Serializable {

    @ElementList(entry = "Team", inline = true, required = false)
    private List<F40TeamData> teams;

    @Commit
    protected void commit() {
        final Map<String, F40TeamData> teamsById = new HashMap<>();
        if (teams != null) {
            for (final F40TeamData team : teams) {
                if (team.getTeamId() != null) {
                    teamsById.put(team.getTeamId(), team);
                }
            }
        }
    }

    @NonNull
    public List<F40TeamData> getTeams() {
        if (teams != null) {
            return teams;
        } else {
            return Collections.emptyList();
        }
    }
}
