/*
 * Extends Team with the squad's Player and TeamOfficial lists. Each getter returns null when the
 * feed has no such elements, and F9MatchData forwards both lists to the side's team data.
 */
package com.galvimex.models.opta.f9;

import com.galvimex.models.opta.Team;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class F9Team extends Team {
    @ElementList(entry = "Player", inline = true, required = false)
    private List<F9Player> players;

    @ElementList(entry = "TeamOfficial", inline = true, required = false)
    private List<F9Manager> managers;

    public List<F9Manager> getManagers() {
        return managers;
    }

    public List<F9Player> getPlayers() {
        return players;
    }
}
