/*
 * Maps match status strings from the feed to constants, ignoring case. A null or unrecognised
 * string maps to STATUS_FINISHED, so fromString never returns null.
 */
package com.galvimex.beinmaster.bo.xtralive;

public enum MatchStatus {
    STATUS_PREMATCH("prematch"),
    STATUS_LIVE("live"),
    STATUS_HALFTIME("halftime"),
    STATUS_FINISHED("finished"),
    STATUS_POSTPONED("postponed"),
    STATUS_ABANDONED("abandoned");

    private String text;

    MatchStatus(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Examples: "LIVE" gives STATUS_LIVE, while "" and null give STATUS_FINISHED.
     */
    public static MatchStatus fromString(String text) {
        if (text != null) {
            for (MatchStatus status : MatchStatus.values()) {
                if (text.equalsIgnoreCase(status.text)) {
                    return status;
                }
            }
        }
        // Return finished as a fallback
        return STATUS_FINISHED;
    }
}
