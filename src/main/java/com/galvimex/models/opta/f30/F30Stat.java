/*
 * Holds one named statistic: the name attribute gives its type and the element text gives its
 * value, kept as a string. The constants are the type names that callers pass to the player and
 * team stat lookups.
 */
package com.galvimex.models.opta.f30;

import android.util.Log;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict = false)
@SuppressWarnings("NullAway.Init" /*SimpleXML fields will always be initialized via reflection.*/)
public class F30Stat implements Serializable {

    private static final String TAG = "F30Stat";

    public static final String GOALS = "Goals";
    public static final String YELLOW_CARDS = "Yellow Cards";
    public static final String TOTAL_RED_CARDS = "Total Red Cards";
    public static final String GOALS_TOTAL_FOULS_CONCEDED = "Total Fouls Conceded";
    public static final String GAMES_PLAYED = "Games Played";
    public static final String GOAL_ASSISTS = "Goal Assists";
    public static final String TOTAL_SHOTS = "Total Shots";
    public static final String SHOTS_ON_TARGET = "Shots On Target ( inc goals )";
    public static final String TOTAL_PASSES = "Total Passes";
    public static final String SUCCESSFUL_SHORT_PASSES = "Successful Short Passes";

    /**
     * Required attribute; it is the key used in the player and team stat maps.
     */
    @Attribute(name = "name")
    private String type;

    @Text
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * Parses the text as a base-10 int; on any failure, including null text, it logs the error and
     * returns 0, so "12" gives 12 and "1.5" gives 0.
     */
    public int getValueAsInt() {
        int value = 0;
        try {
            value = Integer.parseInt(getValue());
        } catch (final NumberFormatException e) {
            Log.e(TAG, "getValueAsInt: can't parse stat as int = " + getValue(), e);
        }

        return value;
    }
}
