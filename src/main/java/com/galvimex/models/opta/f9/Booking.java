/*
 * Turns one Booking element from the match XML into a Card, with Simple XML binding each attribute
 * to a field. Once parsing ends, the commit hook replaces the player reference with the result of
 * SportsUtils.extractId. It also derives a numeric minute from the Time text. The card kind is
 * found by comparing CardType against three fixed strings.
 */
package com.galvimex.models.opta.f9;

import com.galvimex.models.sport.Card;
import com.galvimex.utils.SportsUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class Booking implements Card {
    private static final String TYPE_YELLOW = "Yellow";
    private static final String TYPE_STRAIGHT_RED = "StraightRed";
    private static final String TYPE_SECOND_YELLOW = "SecondYellow";

    @Attribute(name = "Time", required = false)
    private String time;

    /**
     * Holds -1 whenever Time is missing or is not a plain integer, so callers can tell "no minute"
     * apart from minute 0.
     */
    private int timeInt = -1;

    @Attribute(name = "PlayerRef", required = false)
    private String playerId;

    @Attribute(name = "Card", required = false)
    private String card;

    @Attribute(name = "CardType", required = false)
    private String cardType;

    @Attribute(name = "EventID", required = false)
    private long eventId;

    @Attribute(name = "TimeStamp", required = false)
    private String timeStamp;

    /**
     * Simple XML calls this once, after all attributes are bound.
     */
    @Commit
    protected void commit() {
        playerId = SportsUtils.extractId(playerId);

        // Integer.parseInt throws on a null Time or on text such as "45+2", and the catch then
        // leaves timeInt at -1 instead of failing the whole parse; "45" gives 45.
        try {
            timeInt = Integer.parseInt(time);
        } catch (Exception ignored) {}

    }

    @Override
    public String getPlayerId() {
        return playerId;
    }

    @Override
    public String getTime() {
        return time;
    }

    public int getTimeInt() {
        return timeInt;
    }

    @Override
    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * The three checks are exact and case sensitive, and a missing CardType makes all of them
     * false.
     */
    @Override
    public boolean isSecondYellow() {
        return TYPE_SECOND_YELLOW.equals(cardType);
    }

    @Override
    public boolean isStraightRed() {
        return TYPE_STRAIGHT_RED.equals(cardType);
    }

    @Override
    public boolean isYellow() {
        return TYPE_YELLOW.equals(cardType);
    }
}
