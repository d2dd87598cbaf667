/*
 * Holds one typed statistic read from XML by the Simple XML framework: a Type attribute naming the
 * statistic, optional first-half and second-half attribute strings, and a text body carrying the
 * overall value. The string constants are the Type values callers compare against getType() to
 * pick out a statistic, so a constant matches only if it is character-for-character equal to the
 * feed's Type. Values stay as strings until getAsFloat or getAsInt parses them, each falling back
 * to 0 on bad input. Equality and hash code depend on Type alone.
 */
package com.galvimex.models.opta;

import android.util.Log;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * strict = false lets parsing skip any attributes or elements of a Stat element that have no
 * matching field here.
 */
@Root(strict = false)
@SuppressWarnings({ "unused", "UnusedDeclaration" })
public class Stat implements Serializable {
    /*
     * Active Team formation
     */
    public static final String STATS_FORMATION_USED = "formation_used";

    /*
     * Possession Percentage
     */
    public static final String STATS_POSSESSION_PERCENTAGE = "possession_percentage";

    /*
     * Time of kickoff
     */
    public static final String STATS_TIME_FIRST_HALF_START = "first_half_start";

    /*
     * Time First Half Ended
     */
    public static final String STATS_TIME_FIRST_HALF_STOP = "first_half_stop";

    /*
     * Time second Half Started
     */
    public static final String STATS_TIME_SECOND_HALF_START = "second_half_start";

    /*
     * Time second Half Ended
     */
    public static final String STATS_TIME_SECOND_HALF_STOP = "second_half_stop";

    /*
     * Time of First Half Extra Time Started
     */
    public static final String STATS_TIME_EXTRA_FIRST_HALF_START = "first_half_extra_start";

    /*
     * Time first Half Extra Time Ended
     */
    public static final String STATS_TIME_EXTRA_FIRST_HALF_STOP = "first_half_extra_stop";

    /*
     * Time Second Half Extra Time Started
     */
    public static final String STATS_TIME_EXTRA_SECOND_HALF_START = "second_half_extra_start";

    /*
     * Time Second Half Extra Time Ended
     */
    public static final String STATS_TIME_EXTRA_SECOND_HALF_STOP = "second_half_extra_stop";

    /*
     * Total Shots Scoring attempt
     */
    public static final String STATS_TOTAL_SHOTS = "total_scoring_att";

    /*
     * Shots on T Ontarget scoring attempt
     */
    public static final String STATS_SHOTS_ON_TARGET = "ontarget_scoring_att";
    // These TYPE_ aliases repeat STATS_ values, so a Type of "total_scoring_att" matches either
    // constant.
    public static final String TYPE_TOTAL_SCORING_ATT = "total_scoring_att";
    public static final String TYPE_ONTARGET_SCORING_ATT = "ontarget_scoring_att";
    /*
     * Shots Off T Shot Off Target
     */
    public static final String STATS_SHOTS_OF_TARGET = "shot_off_target";

    /*
     * Shots Blocked Blocked Scoring Attempt
     */
    public static final String STATS_BLOCKED_SHOTS = "blocked_scoring_att";

    /*
     * Corners Taken Total Corners taken
     */
    public static final String STATS_CORNERS_TAKEN = "corner_taken";

    /*
     * Offsides Total Total number of offsides
     */
    public static final String STATS_OFFSIDES = "total_offside";
    public static final String TYPE_TOTAL_OFFSIDE = "total_offside";

    /*
     * Fouls Conceded Total number of fouls lost
     */
    public static final String STATS_FOULS = "fk_foul_lost";
    public static final String TYPE_FK_FOUL_WON = "fk_foul_won";

    /*
     * Crosses Total Total number of crosses attempted
     */
    public static final String STATS_CROSSES_TOTAL = "total_cross";

    /*
     * Crosses Successful Accurate Cross
     */
    public static final String STATS_SUCCESFULL_CROSES = "accurate_cross";

    /*
     * Duels Lost Duel Lost
     */
    public static final String STATS_DUELS_LOST = "duel_lost";

    /*
     * Duels Won Duel Won
     */
    public static final String STATS_DUELS_WON = "duel_won";

    /*
     * Interceptions Interception
     */
    public static final String STATS_INTERCEPTION = "interception";

    /*
     * Passes Total Attempted Total Passes
     */
    public static final String STATS_TOTAL_PASSES = "total_pass";
    // STATS_TOTAL_PASSES, STATS_PASSES_TOTAL and TYPE_TOTAL_PASS all hold "total_pass", so
    // swapping one for another changes no comparison.
    public static final String STATS_PASSES_TOTAL = "total_pass";
    public static final String TYPE_TOTAL_PASS = "total_pass";

    /*
     * Passes Succesful Accurate Pass
     */
    public static final String STATS_SUCCESFULL_PASSES = "accurate_pass";
    public static final String TYPE_ACCURATE_PASS = "accurate_pass";

    /*
     * Clearance acuracy Total Clearance
     */
    public static final String STATS_CLEARANCE = "total_clearance";

    /*
     * Tackle accuracy Total Tackles Total tackles
     */
    public static final String STATS_TOTAL_TACKLE = "total_tackle";

    /*
     * Yellow Cards Total Yellow Card Total number of yellow cards
     */
    public static final String STATS_YELLOW_CARDS = "total_yel_card";
    public static final String TYPE_TOTAL_YELLOW_CARD = "total_yel_card";

    /*
     * Red Cards Total Red Card
     */
    public static final String STATS_RED_CARDS = "total_red_card";
    public static final String TYPE_TOTAL_RED_CARD = "total_red_card";

    public static final String TYPE_TOTAL_CORNERS_INTOBOX = "total_corners_intobox";

    // Space-separated keys, unlike the underscore keys above; StatsUtils maps several of these to
    // numeric ids.
    public static final String TYPE_TOTAL_GOALS = "total goals";
    public static final String TYPE_TOTAL_ASSIST = "total assists";
    public static final String TYPE_TOTAL_CARD = "total card";
    public static final String TYPE_POSSESSION_PERCENTAGE = "possession_percentage";
    public static final String TYPE_TOTAL_GAMES = "total games";
    public static final String TYPE_TOTAL_CARD_RANKING = "total card ranking";
    public static final String TYPE_TOTAL_GOALS_RANKING = "total goals ranking";
    public static final String TYPE_TOTAL_ASSIST_RANKING = "total assists ranking";
    public static final String TYPE_MATCHDAY = "matchday";

    // TYPE_F15_TOTAL_PASS is "total pass" with a space, so it never equals TYPE_TOTAL_PASS
    // ("total_pass"); the two spellings select different Type values.
    public static final String TYPE_F15_TOTAL_PASS = "total pass";
    public static final String TYPE_F15_TOTAL_RED_CARD = "total red card";
    public static final String TYPE_F15_TOTAL_YELLOW_CARD = "total yellow card";

    // Capitalised values; String comparison is case-sensitive, so a Type of "venue" would not
    // match TYPE_VENUE.
    public static final String TYPE_VENUE = "Venue";
    public static final String TYPE_CITY = "City";
    public static final String TYPE_NEUTRAL = "Neutral";
    public static final String TYPE_SEASON_ID = "season_id";
    public static final String TYPE_SEASON_NAME = "season_name";
    public static final String TYPE_F15_TOTAL_RED_CARD_RANKING = "total red card ranking";
    public static final String TYPE_F15_TOTAL_PASS_RANKING = "total pass ranking";
    public static final String TYPE_F15_TOTAL_YELLOW_CARD_RANKING = "total yellow card ranking";


    // Log tag used when a value cannot be parsed as a number.
    private static final String TAG = "Stat";

    // Optional; when absent, type stays null, and equals and hashCode then treat all null-typed
    // stats as one.
    @Attribute(name = "Type", required = false)
    private String type;
    // getAsFloat and getAsInt read only value, so the half values are handed out exactly as they
    // appeared in the XML.
    @Attribute(name = "FH", required = false)
    private String firstHalfValue;
    @Attribute(name = "SH", required = false)
    private String secondHalfValue;
    // Element text holding the overall value, the only field the numeric getters parse.
    @Text(required = false)
    private String value;

    // No-argument constructor for reflective instantiation by the XML reader.
    public Stat() {
    }

    // Two stats are equal when their types match, whatever their values; for example two
    // "total_pass" stats with values "10" and "20" are equal, so a HashSet keeps only one of them.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Stat stat = (Stat) o;

        return getType() != null ? getType().equals(stat.getType()) : stat.getType() == null;
    }

    // Float.parseFloat throws NullPointerException for a null value, hence both exceptions are
    // caught; "52.3" gives 52.3f, while null or "abc" logs an error and returns 0f, which callers
    // cannot tell apart from a real zero.
    public float getAsFloat() {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException | NullPointerException e) {
            Log.e(TAG, "getAsFloat can't parse value: " + value, e);
        }
        return 0f;
    }

    // Integer.parseInt reports a null string as NumberFormatException, so this single catch also
    // covers a missing value; "7" gives 7, but "7.5" or " 7" fails and returns 0, whereas
    // parseFloat would trim the space.
    public int getAsInt() {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Log.e(TAG, "getAsInt can't parse value: " + value, e);
        }
        return 0;
    }

    public String getFirstHalfValue() {
        return firstHalfValue;
    }

    public String getSecondHalfValue() {
        return secondHalfValue;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    // Matches equals: hashes the type only, and gives 0 for a null type.
    @Override
    public int hashCode() {
        return getType() != null ? getType().hashCode() : 0;
    }

    // Replaces the parsed value, which changes what getAsFloat and getAsInt return afterward.
    public void setValue(String value) {
        this.value = value;
    }
}
