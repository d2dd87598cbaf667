/*
 * One result element describing a match's state: game id, period, match status, timestamp and the
 * two F26Team sides. After Simple XML fills the fields, the commit hook rewrites gameId through
 * SportsUtils.extractId, and F26Team does the same for its team id. Callers therefore see ids in
 * that processed form rather than as the raw attribute text. The constants keep the period and
 * match-status strings in one place.
 */
package com.galvimex.models.opta.f26;

import com.galvimex.utils.SportsUtils;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class F26Result implements Serializable {

    /**
     * Period names for comparison with getPeriod; they cover the extra-time halves and a penalty
     * shootout as well as the regular halves.
     */
    public static final String PERIOD_PREMATCH = "PreMatch";
    public static final String PERIOD_FIRST_HALF = "First Half";
    public static final String PERIOD_HALF_TIME = "Half Time";
    public static final String PERIOD_FULL_TIME = "Full Time";
    public static final String PERIOD_SECOND_HALF = "Second Half";
    public static final String PERIOD_ABANDONED = "Abandoned";
    public static final String PERIOD_POSTMATCH = "PostMatch";
    public static final String PERIOD_EXTRA_TIME = "Extra Time";
    public static final String PERIOD_PENALTY_SHOOTOUT = "Penalty Shootout";
    public static final String PERIOD_EXTRA_FIRST_HALF = "Extra First Half";
    public static final String PERIOD_EXTRA_HALF_TIME = "Extra Half Time";
    public static final String PERIOD_EXTRA_SECOND_HALF = "Extra Second Half";

    /**
     * Match-status strings for comparison with getMatchStatus; half time has two constants, one
     * with a hyphen and one without, so a half-time check needs to test both.
     */
    public static final String MATCH_STATUS_FULL = "FULL";
    public static final String MATCH_STATUS_PREMATCH = "PREMATCH";
    public static final String MATCH_STATUS_LIVE = "LIVE";
    public static final String MATCH_STATUS_HALFTIME = "HALFTIME";
    public static final String MATCH_STATUS_HALFTIME2 = "HALF-TIME";
    public static final String MATCH_STATUS_POSTPONED = "POSTPONED";
    public static final String MATCH_STATUS_ABANDONED = "ABANDONED";

    @Element(name = "away-team", required = false)
    private F26Team awayTeam;

    @Attribute(name = "game-id", required = false)
    private String gameId;

    @Element(name = "home-team", required = false)
    private F26Team homeTeam;

    @Attribute(name = "match-status", required = false)
    private String matchStatus;

    @Attribute(name = "period", required = false)
    private String period;

    @Attribute(name = "timestamp", required = false)
    private String timestamp;

    /**
     * Simple XML calls this once the element has been read, so gameId is already set here;
     * getGameId then returns the extractId result, not the attribute text.
     */
    @Commit
    protected void commit() {
        gameId = SportsUtils.extractId(gameId);
    }

    public F26Team getAwayTeam() {
        return awayTeam;
    }

    public String getGameId() {
        return gameId;
    }

    public F26Team getHomeTeam() {
        return homeTeam;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public String getPeriod() {
        return period;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
