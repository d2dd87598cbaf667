/*
 * Maps free-text event labels to a fixed set of constants, each holding the label it matches.
 * fromString compares labels case-insensitively and falls back to OTHER for null or unknown text.
 */
package com.galvimex.beinmaster.fragment.livescore;

public enum EventType {
    PENALTY_LOST("penalty lost"),
    PENALTY_MISS("penalty miss"),
    PENALTY_SAVED("penalty saved"),
    PENALTY_WON("penalty won"),
    PLAYER_RETIRED("player retired"),
    START("start"),
    START_DELAY("start delay"),
    END_DELAY("end delay"),
    END_1("end 1"),
    END_2("end 2"),
    END_14("end 14"),
    FREE_KICK_WON("free kick won"),
    FREE_KICK_LOST("free kick lost"),
    CORNER("corner"),
    ATTEMPT_BLOCKED("attempt blocked"),
    ATTEMPT_SAVED("attempt saved"),
    MISS("miss"),
    GOAL("goal"),
    OWN_GOAL("own goal"),
    OFFSIDE("offside"),
    RED_CARD("red card"),
    YELLOW_CARD("yellow card"),
    SECONDYELLOW_CARD("secondyellow card"),
    SECOND_YELLOW_CARD("second yellow card"),
    PENALTY("penalty"),
    END("end"),
    LIVE("live"),
    SUBSTITUTION("substitution"),
    POST("post"),
    POSTPONED("postponed"),
    LINE_UP("Line-up"),
    LINEUP("lineup"),
    OTHER("other");

    private String text;

    EventType(String type) {
        this.text = type;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Scans values() in declaration order, so the first constant whose label matches wins. For
     * example, "GOAL" and "Goal" both give GOAL, "line-up" gives LINE_UP, "Lineup" gives LINEUP,
     * and "foul" gives OTHER.
     */
    public static EventType fromString(String text) {
        if (text != null) {
            for (EventType type : EventType.values()) {
                if (text.equalsIgnoreCase(type.text)) {
                    return type;
                }
            }
        }
        return OTHER;
    }
}
