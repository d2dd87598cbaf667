/*
 * Represents one player entry in a parsed match line-up. Simple XML fills the id, shirt number,
 * positions, status and stats from attributes and inline Stat elements, and the commit hook then
 * rewrites the id. Names, pitch coordinates, cards, goals and substitutions are not parsed here.
 * They stay null or zero until the owning line-up or other callers set them. The position getters
 * other than getValue switch between the Position and SubPosition attributes, depending on whether
 * the status attribute marks a bench player.
 */
package com.galvimex.models.opta.f9;

import android.util.Log;

import com.galvimex.models.opta.PersonName;
import com.galvimex.models.opta.Stat;
import com.galvimex.models.sport.Card;
import com.galvimex.models.sport.Goal;
import com.galvimex.models.sport.Player;
import com.galvimex.models.sport.Substitution;
import com.galvimex.utils.SportsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class MatchPlayer implements Player {

    /**
     * These labels are compared case-sensitively with equals against Position or SubPosition, so a
     * value such as "defender" matches no category.
     */
    private static final String GOALKEEPER = "Goalkeeper";
    private static final String DEFENDER = "Defender";
    private static final String MIDFIELDER = "Midfielder";
    private static final String FORWARD = "Forward";
    private static final String STRIKER = "Striker";
    /**
     * Status value that marks a bench player; any other or missing status counts as a starter.
     */
    private static final String SUB = "Sub";

    @Attribute(name = "PlayerRef", required = false)
    private String playerId;
    @Attribute(name = "ShirtNumber", required = false)
    private String shirtNumber;
    @Attribute(name = "Position", required = false)
    private String position;
    @Attribute(name = "SubPosition", required = false)
    private String subPosition;
    @Attribute(name = "Status", required = false)
    private String status;

    /**
     * Stays null until commitFromParent runs, so every name getter returns null before then.
     */
    private PersonName personName;
    /**
     * The line-up sets this in the 0 to 1 range; it stays 0 for substitutes and when no usable
     * formation is given.
     */
    private float fieldPositionX;
    private float fieldPositionY;

    @ElementList(entry = "Stat", inline = true, required = false)
    private List<Stat> stats;
    /**
     * Filled only by the setters below; stays null until they run.
     */
    private List<Card> bookings;
    public List<Goal> goals;
    public List<Goal> ownGoals;
    private List<Substitution> substitutions;

    /**
     * Runs after Simple has filled the annotated fields, so the raw PlayerRef value is there to
     * pass through SportsUtils.extractId. getId returns the result, and the line-up compares that
     * result with the ids of the other player list.
     */
    @Commit
    protected void commit() {
        playerId = SportsUtils.extractId(playerId);
    }

    public void commitFromParent(final PersonName personName) {
        this.personName = personName;
    }

    @Override
    public List<Card> getCards() {
        return bookings;
    }

    @Override
    public float getFieldPositionX() {
        return fieldPositionX;
    }

    @Override
    public float getFieldPositionY() {
        return fieldPositionY;
    }

    @Override
    public int getFormationPlace() {
        return getStatInt("formation_place");
    }

    public String getFullName() {
        // Joins first and last name with a hyphen, so "John" and "Smith" give "John-Smith"; a
        // missing part appears as the text "null".
        return personName != null ? personName.getFirstName() + "-" + personName.getLastName() : null;
    }

    @Override
    public List<Goal> getGoals() {
        return goals;
    }

    @Override
    public String getId() {
        return playerId;
    }

    public String getKnowName() {
        if (personName != null) {
            // A non-empty known name wins, so "Johnny" is returned as is, while "" falls back to
            // getName, giving "J. Smith".
            return personName.getKnownName() != null && !personName.getKnownName().equals("") ? personName.getKnownName() : getName();
        }
        return null;
    }

    @Override
    public String getKnown() {
        return getKnowName();
    }

    public String getLastName() {
        return personName != null ? personName.getLastName() : null;
    }

    @Override
    public String getName() {
        // Initial plus last name, e.g. "John" and "Smith" give "J. Smith"; an empty or missing
        // first name gives just the last name.
        if (personName == null) {
            return null;
        }
        final String firstName = personName.getFirstName();
        return firstName == null || firstName.isEmpty() ? personName.getLastName() : firstName.substring(0, 1) + ". " + personName.getLastName();
    }

    public String getPosition() {
        // Bench players report their SubPosition and starters their Position.
        if (isSubstitute()) {
            return subPosition;
        } else {
            return position;
        }
    }

    @Override
    public String getShirtNumber() {
        return shirtNumber;
    }

    /**
     * Finds stats whose type matches ignoring case and parses the value. A value that fails to
     * parse is logged, and the loop moves on to any later stat of the same type. Returns 0 when
     * stats, the name or any parsable match is missing, so a formation place of 0 can't be told
     * apart from an absent one.
     */
    public int getStatInt(String statName) {
        if (stats != null && statName != null) {
            for (Stat stat : stats) {
                if (statName.equalsIgnoreCase(stat.getType())) {
                    try {
                        return Integer.parseInt(stat.getValue());
                    } catch (Exception ex) {
                        Log.e(getClass().getSimpleName(), ex.getMessage(), ex);
                    }
                }
            }
        }
        return 0;
    }

    public List<Stat> getStats() {
        return stats;
    }

    @Override
    public List<Substitution> getSubstitutions() {
        return substitutions;
    }

    @Override
    public String getValue() {
        // Unlike getPosition, this always returns the Position attribute, even for a substitute.
        return position;
    }

    @Override
    public boolean isDefender() {
        if (isSubstitute()) {
            return subPosition != null && subPosition.equals(DEFENDER);
        } else {
            return position != null && position.equals(DEFENDER);
        }
    }

    @Override
    public boolean isForward() {
        if (isSubstitute()) {
            return subPosition != null && subPosition.equals(FORWARD);
        } else {
            // A starter counts as a forward for "Forward" or "Striker", a substitute only for
            // "Forward".
            return position != null && (position.equals(FORWARD) || position.equals(STRIKER));
        }
    }

    @Override
    public boolean isGoalkeeper() {
        if (isSubstitute()) {
            return subPosition != null && subPosition.equals(GOALKEEPER);
        } else {
            return position != null && position.equals(GOALKEEPER);
        }
    }

    @Override
    public boolean isMidfielder() {
        if (isSubstitute()) {
            return subPosition != null && subPosition.equals(MIDFIELDER);
        } else {
            return position != null && position.equals(MIDFIELDER);
        }
    }

    @Override
    public boolean isSubstitute() {
        return status != null && status.equals(SUB);
    }

    /**
     * Replaces any earlier list with a new copy, so later changes to the argument don't reach this
     * player; a null argument throws from addAll.
     */
    public void setBookings(Collection<Booking> bookings) {
        this.bookings = new ArrayList<>();
        this.bookings.addAll(bookings);
    }

    public void setFieldPositionX(final float fieldPositionX) {
        this.fieldPositionX = fieldPositionX;
    }

    public void setFieldPositionY(final float fieldPositionY) {
        this.fieldPositionY = fieldPositionY;
    }

    /**
     * Same copying rule as setBookings; each F9Goal is stored as a Goal.
     */
    public void setGoals(Collection<F9Goal> goals) {
        this.goals = new ArrayList<>();
        this.goals.addAll(goals);
    }

    public void setOwnGoals(Collection<F9Goal> ownGoals) {
        this.ownGoals = new ArrayList<>();
        this.ownGoals.addAll(ownGoals);
    }

    public void setSubstitutions(Collection<F9Substitution> subs) {
        this.substitutions = new ArrayList<>();
        this.substitutions.addAll(subs);
    }

}
