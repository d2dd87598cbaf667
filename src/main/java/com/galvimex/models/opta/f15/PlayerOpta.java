/*
 * Maps one F15 Player element and answers name, id, position and stat questions about it. Values
 * read from XML stay raw. teamId and personStats are set only by commitFromParent, which the
 * owning team runs after reading, and the field positions are set only through their setters.
 * Names resolve with fallbacks between the Name element and the PersonName parts. Position checks
 * read SubPosition for substitutes and Position for everyone else, so Status decides which
 * attribute counts.
 */
package com.galvimex.models.opta.f15;

import android.util.Log;

import com.galvimex.models.opta.PersonName;
import com.galvimex.models.opta.Stat;
import com.galvimex.utils.SportsUtils;

import java.util.List;
import java.util.Locale;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * POJO for F15 {@link PlayerOpta}
 */
@Root(strict = false)
public class PlayerOpta extends FootballPlayer {

    private static final String DEFENDER = "Defender";
    private static final String FORWARD = "Forward";
    private static final String GOALKEEPER = "Goalkeeper";
    private static final String MIDFIELDER = "Midfielder";
    private static final String STRIKER = "Striker";
    private static final String SUB = "Sub";

    @Attribute(name = "PlayerRef", required = false)
    private String playerRef;

    @Attribute(name = "Position", required = false)
    private String position;

    @Attribute(name = "SubPosition", required = false)
    private String subPosition;

    @Attribute(name = "ShirtNumber", required = false)
    private String shirtNumber;

    @Attribute(name = "Status", required = false)
    private String status;

    @Attribute(name = "uID", required = false)
    private String id;

    @Element(name = "Name", required = false)
    private String name;

    @Element(name = "PersonName", required = false)
    private PersonName personName;

    @ElementList(entry = "Stat", inline = true, required = false)
    private List<Stat> stats;

    /**
     * Not mapped from XML; it is set by the owning team or by setTeamId, and getTeamId returns it
     * through SportsUtils.extractId.
     */
    private String teamId;

    /**
     * Layout coordinates filled in by callers; they stay 0 until the setters run.
     */
    private float fieldPositionX;
    private float fieldPositionY;
    private PersonStatsOpta personStats;

    public void commitFromParent(final F15Team team) {
        if (team != null) {
            this.teamId = team.getTeamId();
        }

        // teamId is assigned first because getTeamId is read here. A null team keeps any teamId
        // already set. The name, id and team id are passed as strings at this moment, so later
        // setName or setPersonName calls do not reach the stats object, while the stat list is
        // shared by reference.
        personStats = new PersonStatsOpta(getTeamId(), getId(), getShortName(), getStats());
    }

    @Override
    public boolean equals(final Object that) {
        // Equality rests on getId alone, so two players with the same uID, or the same PlayerRef
        // when uID is absent, are equal; a player with neither is unequal even to itself.
        if (that instanceof PlayerOpta && getId() != null) {
            return getId().equals(((PlayerOpta) that).getId());
        }
        return false;
    }

    public float getFieldPositionX() {
        return fieldPositionX;
    }

    public float getFieldPositionY() {
        return fieldPositionY;
    }

    public int getFormationPlace() {
        // Returns 0 when the formation_place stat is absent or cannot be parsed.
        return getStatInt("formation_place");
    }

    @Override
    public String getId() {
        // uID wins; PlayerRef is the fallback when the element has no uID.
        return id != null ? id : playerRef;
    }

    @Override
    public String getName() {
        if (name != null) return name;
        else if (personName != null) {
            // KnownName wins; otherwise the first and last names are joined with a space.
            return personName.getKnownName() != null ? personName.getKnownName() : personName.getFirstName() + " " + personName.getLastName();
        }
        return null;
    }

    public PersonName getPersonName() {
        return personName;
    }

    @Override
    public PersonStats getPersonStats() {
        return personStats;
    }

    public String getPlayerRef() {
        return playerRef;
    }

    public String getPosition() {
        return position;
    }

    @Override
    public String getShirtNumber() {
        return shirtNumber;
    }

    @Override
    public String getShortName() {
        // Order of preference: KnownName, then an initial plus the last name (first "John" and
        // last "Smith" give "J. Smith"), then the last name alone, then the Name element.
        if (personName != null) {
            if (personName.getKnownName() != null) {
                return personName.getKnownName();
            } else if (personName.getFirstName() != null && !personName.getFirstName().isEmpty() && personName.getLastName() != null) {
                // An empty first name falls through to the last name only.
                return String.format(Locale.FRANCE, "%s. %s", personName.getFirstName().substring(0, 1), personName.getLastName());
            } else if (personName.getLastName() != null) {
                return personName.getLastName();
            }
        }
        return name;
    }

    public int getStatInt(final String statType) {
        if (stats != null && statType != null) {
            for (final Stat stat : stats) {
                if (statType.equalsIgnoreCase(stat.getType())) {
                    try {
                        // A parse failure is logged and the loop moves on to any later stat of the
                        // same type, so a bad value yields 0 only when no later one parses.
                        return Integer.parseInt(stat.getValue());
                    } catch (final Exception e) {
                        Log.e(this.getClass().getSimpleName(), e.getMessage(), e);
                    }
                }
            }
        }
        return 0;
    }

    public List<Stat> getStats() {
        return stats;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String getTeamId() {
        return SportsUtils.extractId(teamId);
    }

    public boolean isDefender() {
        return isSubstitute() ? (subPosition != null && subPosition.equals(DEFENDER))
                : (position != null && position.equals(DEFENDER));
    }

    public boolean isForward() {
        // Starters count as forwards with Position Forward or Striker; substitutes only with
        // SubPosition Forward.
        return isSubstitute() ? (subPosition != null && subPosition.equals(FORWARD))
                : (position != null && (position.equals(FORWARD) || position.equals(STRIKER)));
    }

    public boolean isGoalkeeper() {
        return isSubstitute() ? (subPosition != null && subPosition.equals(GOALKEEPER))
                : (position != null && position.equals(GOALKEEPER));
    }

    public boolean isMidfielder() {
        return isSubstitute() ? (subPosition != null && subPosition.equals(MIDFIELDER))
                : (position != null && position.equals(MIDFIELDER));
    }

    @Override
    public boolean isSubstitute() {
        // Exact, case-sensitive match on Status "Sub"; null or any other value counts as a
        // starter.
        return status != null && status.equals(SUB);
    }

    public void setFieldPositionX(float fieldPositionX) {
        this.fieldPositionX = fieldPositionX;
    }

    public void setFieldPositionY(float fieldPositionY) {
        this.fieldPositionY = fieldPositionY;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonName(PersonName personName) {
        this.personName = personName;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    @Override
    public String getValue() {
        return null;
    }
}
