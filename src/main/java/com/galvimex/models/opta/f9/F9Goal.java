/*
 * Binds one Goal element's attributes to the Goal interface. Unlike Booking, Time is bound
 * straight into an int, so a missing Time reads as 0. After parsing, commit replaces PlayerRef
 * with the result of SportsUtils.extractId. The Type attribute decides which kind of goal it is.
 */
package com.galvimex.models.opta.f9;

import com.galvimex.models.sport.Goal;
import com.galvimex.utils.SportsUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class F9Goal implements Goal {
    private static final String TYPE_GOAL = "Goal";
    private static final String TYPE_OWN = "Own";
    private static final String TYPE_PENALTY = "Penalty";

    @Attribute(name = "EventID", required = false)
    private long eventId;

    @Attribute(name = "Time", required = false)
    private int time;

    @Attribute(name = "PlayerRef", required = false)
    private String playerId;

    @Attribute(name = "Type", required = false)
    private String type;

    @Attribute(name = "EventNumber", required = false)
    private String eventNumber;

    @Attribute(name = "TimeStamp", required = false)
    private String timeStamp;

    /**
     * F9TeamData groups goals by this id and compares it with player ids, so the replacement must
     * happen here, before those lookups.
     */
    @Commit
    protected void commit() {
        playerId = SportsUtils.extractId(playerId);
    }

    @Override
    public long getEventId() {
        return eventId;
    }

    @Override
    public String getEventNumber() {
        return eventNumber;
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }

    @Override
    public int getTime() {
        return time;
    }

    @Override
    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * Type is compared ignoring case, so "own" and "OWN" both make isOwn true; a null or unknown
     * Type makes all three checks false.
     */
    @Override
    public boolean isGoal() {
        return TYPE_GOAL.equalsIgnoreCase(type);
    }

    @Override
    public boolean isOwn() {
        return TYPE_OWN.equalsIgnoreCase(type);
    }

    @Override
    public boolean isPenalty() {
        return TYPE_PENALTY.equalsIgnoreCase(type);
    }
}
