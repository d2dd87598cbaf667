/*
 * Holds one player parsed by Simple XML from an F30 season-statistics feed: identity attributes
 * plus a list of named stats. After parsing, commit indexes the stats by type so lookups by stat
 * name need no list scan. The owning F30Team's commit then calls setTeam to copy its id and name
 * in. The two nested comparators sort players by shirt number or by one stat's integer value.
 */
package com.galvimex.models.opta.f30;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
public class F30Player implements Serializable {

    // Position values that callers can compare against getPosition.
    public static final String GOALKEEPER = "Goalkeeper";
    public static final String DEFENDER = "Defender";
    public static final String MIDFIELDER = "Midfielder";
    public static final String FORWARD = "Forward";

    @Attribute(name = "player_id", required = false)
    private String playerId;

    @Attribute(name = "first_name", required = false)
    private String firstName;

    @Attribute(name = "last_name", required = false)
    private String lastName;

    @Attribute(name = "known_name", required = false)
    private String knownName;

    @Attribute(name = "shirtNumber", required = false)
    private String shirtNumber;

    @Attribute(name = "position", required = false)
    private String position;

    @ElementList(entry = "Stat", inline = true, required = false)
    private List<F30Stat> stats;

    // Not mapped from XML and set only through setTeam, so both stay null until the parent team's
    // commit has run.
    private String teamId;
    private String teamName;

    // Stat lookup keyed by type and built in commit; a later stat with the same type replaces an
    // earlier one.
    private Map<String, F30Stat> mappedStats = new HashMap<>();

    // Simple XML calls this after the attributes and Stat elements are read; a player with no Stat
    // elements leaves the map empty.
    @Commit
    protected void commit() {
        if (stats != null) {
            for (final F30Stat stat : stats) {
                mappedStats.put(stat.getType(), stat);
            }
        }
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return String.format(Locale.ENGLISH, "%s %s", getFirstName(), getLastName());
    }

    public String getKnownName() {
        return knownName;
    }

    public String getLastName() {
        return lastName;
    }

    public Map<String, F30Stat> getMappedStats() {
        return mappedStats;
    }

    // Prefers a non-empty known name and otherwise falls back to getFullName, so known name ""
    // with first "Ana" and last "Ruiz" gives "Ana Ruiz".
    public String getName() {
        String name;
        if (getKnownName() != null && !getKnownName().equals("")) {
            name = getKnownName();
        } else {
            name = getFullName();
        }

        return name;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPosition() {
        return position;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    // Returns 0 when the stat is absent, and also when its text is not an integer, because
    // getValueAsInt falls back to 0.
    public int getStatIntValue(final String statName) {
        int statValue = 0;
        final F30Stat statObject = mappedStats.get(statName);
        if (statObject != null) {
            statValue = statObject.getValueAsInt();
        }
        return statValue;
    }

    // Returns the string "0" for an absent stat, matching the int lookup's default; a present
    // stat's raw text is returned unparsed.
    public String getStatStringValue(final String statName) {
        String statValue = "0";
        final F30Stat statObject = mappedStats.get(statName);
        if (statObject != null) {
            statValue = statObject.getValue();
        }
        return statValue;
    }

    public List<F30Stat> getStats() {
        return stats;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeam(final F30Team f30Team) {
        teamId = f30Team.getTeamId();
        teamName = f30Team.getName();
    }

    public static class DescOrderShirtNumberComparator implements Comparator<F30Player> {

        @Override
        public int compare(final F30Player p1, final F30Player p2) {
            // Subtracts the parsed shirt numbers, so lower numbers sort first, e.g. 3 before 10;
            // both shirt numbers must parse as ints or Integer.valueOf throws
            // NumberFormatException.
            return Integer.valueOf(p1.getShirtNumber()) - Integer.valueOf(p2.getShirtNumber());
        }
    }

    public static class DescOrderStatComparator implements Comparator<F30Player> {

        public DescOrderStatComparator(final String statType) {
            this.statType = statType;
        }

        private String statType;

        @Override
        public int compare(final F30Player p1, final F30Player p2) {
            // Subtracts p1's value from p2's, so higher stat values sort first; absent or
            // unparseable stats count as 0.
            return p2.getStatIntValue(statType) - p1.getStatIntValue(statType);
        }
    }
}
