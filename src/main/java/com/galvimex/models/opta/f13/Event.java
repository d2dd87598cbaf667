/*
 * Holds one F13 commentary message as Simple XML reads it from its attributes, all kept as raw
 * strings with no conversion or normalization. The TYPE_ constants give the lowercase strings that
 * may appear in the type attribute. The PERIOD_ constants give numeric period codes, so callers
 * compare getType against the former with equals, and must parse getPeriod before comparing it
 * with the latter. Absent attributes leave their fields null.
 */
package com.galvimex.models.opta.f13;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * POJO for F13 Commentary item.
 */
@Root(strict = false)
public class Event implements Serializable {

    // types of comments. Event.type
    public static final String TYPE_ATTEMPT_BLOCKED = "attempt blocked";
    public static final String TYPE_ATTEMPT_SAVED = "attempt saved";
    public static final String TYPE_CORNER = "corner";
    /**
     * The number after "end" in each numbered TYPE_END_ value matches a PERIOD_ value: end 1 to
     * end 5 and end 14 line up with the periods 1 to 5 and 14.
     */
    public static final String TYPE_END_1 = "end 1";
    public static final String TYPE_END_2 = "end 2";
    public static final String TYPE_END_3 = "end 3";
    public static final String TYPE_END_4 = "end 4";
    public static final String TYPE_END_5 = "end 5";
    public static final String TYPE_END_14 = "end 14";
    public static final String TYPE_END_DELAY = "end delay";
    public static final String TYPE_FREE_KICK_LOST = "free kick lost";
    public static final String TYPE_FREE_KICK_WON = "free kick won";
    public static final String TYPE_GOAL = "goal";
    public static final String TYPE_MISS = "miss";
    public static final String TYPE_OFFSIDE = "offside";
    public static final String TYPE_PENALTY_LOST = "penalty lost";
    public static final String TYPE_PENALTY_MISS = "penalty miss";
    public static final String TYPE_PENALTY_SAVED = "penalty saved";
    public static final String TYPE_PENALTY_WON = "penalty won";
    public static final String TYPE_POST = "post";
    public static final String TYPE_START = "start";
    public static final String TYPE_START_DELAY = "start delay";
    public static final String TYPE_SUBSTITUTION = "substitution";
    public static final String TYPE_YELLOW_CARD = "yellow card";

    public static final String TYPE_SECOND_YELLOW_CARD = "secondyellow card";

    public static final String TYPE_RED_CARD = "red card";

    public static final String TYPE_LINEUP = "lineup";

    // period values. Event.period
    public static final int PERIOD_FIRST_HALF = 1;
    /**
     * These are ints while the period field is a String, so getPeriod must be parsed first; for
     * example "2" through Integer.parseInt gives PERIOD_SECOND_HALF.
     */
    public static final int PERIOD_SECOND_HALF = 2;
    public static final int PERIOD_EXTRA_FIRST = 3;
    public static final int PERIOD_EXTRA_SECOND = 4;
    public static final int PERIOD_PENALTY_SHOOTOUT = 5;
    /**
     * 14 does not follow on from 1 to 5; it pairs with TYPE_END_14.
     */
    public static final int PERIOD_END_MATCH = 14;

    /**
     * Leading word of every TYPE_END_ value, TYPE_END_DELAY included, so a startsWith check on it
     * matches "end delay" as well as the numbered period ends.
     */
    public static final String END_PREFIX = "end";

    @Attribute(name = "comment", required = false)
    private String comment;

    @Attribute(name = "id", required = false)
    private String id;

    @Attribute(name = "last_modified", required = false)
    private String lastModified;

    @Attribute(name = "minute", required = false)
    private String minute;

    @Attribute(name = "period", required = false)
    private String period;

    @Attribute(name = "player_ref1", required = false)
    private String playerRef1;

    @Attribute(name = "player_ref2", required = false)
    private String playerRef2;

    @Attribute(name = "second", required = false)
    private String second;

    @Attribute(name = "time", required = false)
    private String time;

    /**
     * No normalization happens on read, so the value is exactly as it appears in the feed;
     * comparing it with equals against the lowercase TYPE_ constants only works when the feed uses
     * the same case.
     */
    @Attribute(name = "type", required = false)
    private String type;

    /**
     * @return The event comment.
     */
    public String getComment() {
        return comment;
    }

    /**
     * @return The event id.
     */
    public String getId() {
        return id;
    }

    /**
     * @return The event last modified.
     */
    public String getLastModified() {
        return lastModified;
    }

    /**
     * @return The minute.
     */
    public String getMinute() {
        return minute;
    }

    /**
     * @return The period.
     */
    public String getPeriod() {
        return period;
    }

    /**
     * @return The reference 1.
     */
    public String getPlayerRef1() {
        return playerRef1;
    }

    /**
     * @return The reference 2.
     */
    public String getPlayerRef2() {
        return playerRef2;
    }

    /**
     * @return The second.
     */
    public String getSecond() {
        return second;
    }

    /**
     * @return The time.
     */
    public String getTime() {
        return time;
    }

    /**
     * @return The type of commentary item. see Type XXX constants for better understanding
     */
    public String getType() {
        return type;
    }
}
