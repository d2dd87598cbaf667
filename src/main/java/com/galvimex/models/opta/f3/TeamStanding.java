/*
 * One group of a competition: a Round element and the TeamRecord entries beneath it.
 * commitFromParent gives every record the same round, and getStandings collects each record's
 * standing into a new list.
 */
package com.galvimex.models.opta.f3;

import com.galvimex.models.opta.Round;
import com.galvimex.models.opta.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class TeamStanding implements Serializable {

    @Element(name = "Round", required = false)
    private Round round;

    @ElementList(entry = "TeamRecord", inline = true, required = false)
    private List<TeamRecord> teamRecords;

    public void commitFromParent(Map<String, Team> teamMap) {
        if (teamRecords != null) {
            for (TeamRecord teamRecord : teamRecords) {
                teamRecord.commitFromParent(teamMap, round);
            }
        }
    }

    public List<F3Standing> getStandings() {
        List<F3Standing> standings = new ArrayList<>();
        if (teamRecords != null) {
            for (TeamRecord record : teamRecords) {
                // A record with no Standing element adds null here, so the returned list can hold
                // nulls.
                standings.add(record.getStanding());
            }
        }
        return standings;
    }

    public Round getTeamRound() {
        return round;
    }
}
