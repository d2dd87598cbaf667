/*
 * Kinds of match events, each tied to the text used for it in JSON and in parcels; fromString maps
 * that text back to a constant.
 */
package com.galvimex.beinmaster.bo.xtralive;

public enum  EventType {
    START("start"),
    START_DELAY("start delay"),
    END_DELAY("end delay"),
    END_1("end 1"),
    END_2("end 2"),
    FREE_KICK_WON("free kick won"),
    FREE_KICK_LOST("free kick lost"),
    CORNER("corner"),
    ATTEMPT_BLOCKED("attempt blocked"),
    ATTEMPT_SAVED("attempt saved"),
    MISS("miss"),
    GOAL("goal"),
    OFFSIDE("offside"),
    RED_CARD("red card"),
    YELLOW_CARD("yellow card"),
    SECONDYELLOW_CARD("secondyellow card"),
    SECOND_YELLOW_CARD("second yellow card"),
    PENALTY("penalty"),
    LIVE("live"),
    OTHER("other");

    private String text;

    EventType(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Matches against the text, not the constant name, ignoring case: "Goal" gives GOAL, but
     * "YELLOW_CARD" gives OTHER. Null, empty or unknown text also gives OTHER.
     */
    public static EventType fromString(String text) {
        if (text != null) {
            for (EventType e : EventType.values()) {
                if (text.equalsIgnoreCase(e.text)) {
                    return e;
                }
            }
        }
        return OTHER;
    }
}
