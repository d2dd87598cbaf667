/*
 * Turns the string stats from getStatByName into numbers. Numeric stat ids become keys through
 * StatsUtils, with isOpta choosing which key set applies, and values are parsed as doubles.
 */
package com.galvimex.models.opta.f15;

import com.galvimex.models.opta.StatsUtils;

import java.io.Serializable;

public abstract class PersonStats implements Serializable {
    public abstract String getPersonId();

    public abstract String getPersonName();

    public abstract String getTeamId();

    public abstract String getNameWithInitials();

    public abstract String getStatByName(String statType);

    public abstract boolean isOpta();

    public String getStat(final int statTypeId) {
        return getStatByName(StatsUtils.getStatKey(statTypeId, isOpta()));
    }

    public int getStatAsInt(final int statTypeId) {
        return getStatByNameAsInt(StatsUtils.getStatKey(statTypeId, isOpta()));
    }

    /**
     * A missing stat yields 0; a stat that is present but not a number makes Double.parseDouble
     * throw NumberFormatException.
     */
    public double getStatByNameAsDouble(final String statType) {
        if (getStatByName(statType) != null) {
            final String value = getStatByName(statType);
            return Double.parseDouble(value);
        }
        return 0;
    }

    public int getStatByNameAsInt(final String statType) {
        // The cast truncates toward zero: "12.7" gives 12.7 and then 12.
        return (int) getStatByNameAsDouble(statType);
    }
}
