/*
 * Maps one F40 Team element: the uID attribute plus Player and TeamOfficial entries. Commit
 * replaces the raw uID with the result of SportsUtils.extractId after parsing. Both list getters
 * substitute an empty list for a missing one, so callers need no null checks on them.
 */
package com.galvimex.models.opta.f40;

import androidx.annotation.NonNull;

import com.galvimex.utils.SportsUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
@SuppressWarnings({
        /*SimpleXML fields will always be initialized via reflection.*/
        "NullAway.Init"
})
public class F40TeamData implements Serializable {

    @Attribute(name = "uID", required = false)
    private String teamId;

    @ElementList(entry = "Player", inline = true, required = false)
    private List<F40Player> players;

    @ElementList(entry = "TeamOfficial", inline = true, required = false)
    private List<TeamOfficial> teamOfficials;

    @Commit
    protected void commit() {
        // Runs once Simple XML has set the fields, so getTeamId only ever returns the extracted
        // value.
        teamId = SportsUtils.extractId(teamId);
    }

    @NonNull
    public List<F40Player> getPlayers() {
        if (players != null) {
            return players;
        } else {
            return Collections.emptyList();
        }
    }

    public String getTeamId() {
        return teamId;
    }

    @NonNull
    public List<TeamOfficial> getTeamOfficials() {
        if (teamOfficials != null) {
            return teamOfficials;
        } else {
            return Collections.emptyList();
        }
    }
}
