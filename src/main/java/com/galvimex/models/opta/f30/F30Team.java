/*
 * Maps an F30 Team element: its id and name attributes, its Player entries and its team-level Stat
 * entries. After Simple XML fills the fields, commit rewrites the id, indexes the team stats by
 * type and pushes this team's id and name into every player. Team stats are then read by name in
 * the same way as player stats.
 */
package com.galvimex.models.opta.f30;

import com.galvimex.models.opta.Team;
import com.galvimex.utils.SportsUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
@SuppressWarnings({
        /*SimpleXML fields will always be initialized via reflection.*/
        "NullAway.Init"
})
public class F30Team extends Team {

    @Attribute(name = "id", required = false)
    private String id;

    @Attribute(name = "name", required = false)
    private String name;

    @ElementList(entry = "Player", inline = true)
    private List<F30Player> players;

    @ElementList(entry = "Stat", inline = true)
    private List<F30Stat> stats;

    // Lookup by stat type, filled in commit; when a type repeats, the last entry wins.
    private Map<String, F30Stat> mappedStats = new HashMap<>();

    @Commit
    @Override
    protected void commit() {
        super.commit();
        // The id is rewritten before the player loop, so setTeam copies the extracted form rather
        // than the raw attribute.
        id = SportsUtils.extractId(id);
        if (stats != null) {
            for (final F30Stat stat : stats) {
                mappedStats.put(stat.getType(), stat);
            }
        }
        if (players != null) {
            for (final F30Player player : players) {
                player.setTeam(this);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    // Gives an empty list rather than null when no players were read.
    public List<F30Player> getPlayers() {
        if (players != null) {
            return players;
        } else {
            return Collections.emptyList();
        }
    }

    // Returns 0 for absent or non-integer stats, the same rule as F30Player.getStatIntValue.
    public int getStatIntValue(final String statName) {
        int statValue = 0;
        final F30Stat statObject = mappedStats.get(statName);
        if (statObject != null) {
            statValue = statObject.getValueAsInt();
        }
        return statValue;
    }

    public List<F30Stat> getStats() {
        return stats;
    }

    @Override
    public String getTeamId() {
        return id;
    }
}
