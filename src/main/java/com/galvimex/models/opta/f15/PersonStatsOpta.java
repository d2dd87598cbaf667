/*
 * Stats view over a player's raw Stat list, holding a team id, a person id and a display name that
 * are fixed when it is built. PlayerOpta builds one in commitFromParent and exposes it through
 * getPersonStats.
 */
package com.galvimex.models.opta.f15;

import android.text.TextUtils;
import android.util.Log;

import com.galvimex.models.opta.Stat;

import java.util.List;
import java.util.Locale;

public class PersonStatsOpta extends PersonStats {
    private static final String FIRST_NAME = "first name";
    private String teamId;
    private String personId;
    private String personName;

    private List<Stat> stats;

    public PersonStatsOpta(final String teamId, final String personId, final String personName, final List<Stat> stats) {
        this.teamId = teamId;
        this.personId = personId;
        this.personName = personName;
        this.stats = stats;
    }

    @Override
    public String getNameWithInitials() {

        final String firstName = getStatByName(FIRST_NAME);

        // Only a one-word name gets an initial: name "Smith" with the stat "first name" set to
        // "John" gives "J. Smith", while a name that already has a space, such as "J. Smith", is
        // returned unchanged.
        if (personName != null && !personName.contains(" ") && firstName != null && !TextUtils.isEmpty(firstName)) {
            return String.format(Locale.FRANCE, "%s. %s", firstName.charAt(0), personName);
        }

        return personName;

    }

    @Override
    public String getPersonId() {
        return personId;
    }

    @Override
    public String getPersonName() {
        return personName;
    }

    @Override
    public String getStatByName(final String statType) {
        // The first stat whose type matches, ignoring case, wins. If reading its value throws, the
        // error is logged and any later matches are tried, and the method ends with null.
        if (stats != null && statType != null) {
            for (final Stat stat : stats) {
                if (statType.equalsIgnoreCase(stat.getType())) {
                    try {
                        return stat.getValue();
                    } catch (final Exception e) {
                        Log.e(this.getClass().getSimpleName(), e.getMessage(), e);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String getTeamId() {
        return teamId;
    }

    @Override
    public boolean isOpta() {
        return true;
    }
}
