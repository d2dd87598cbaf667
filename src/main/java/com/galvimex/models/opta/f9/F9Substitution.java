/*
 * Binds one Substitution element: event id, minute, the players going off and coming on, and a
 * timestamp. After parsing, commit passes both player references through SportsUtils.extractId.
 * That lets F9TeamData compare them with its MatchPlayer ids.
 */
package com.galvimex.models.opta.f9;

import com.galvimex.models.sport.Substitution;
import com.galvimex.utils.SportsUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class F9Substitution implements Substitution {
    @Attribute(name = "EventID", required = false)
    private long eventId;

    /**
     * A missing Time leaves 0.
     */
    @Attribute(name = "Time", required = false)
    private int time;

    @Attribute(name = "SubOff", required = false)
    private String playerOffId;

    @Attribute(name = "SubOn", required = false)
    private String playerOnId;

    @Attribute(name = "TimeStamp", required = false)
    private String timeStamp;

    /**
     * Both ids are processed here because F9TeamData groups substitutions under each of them.
     */
    @Commit
    protected void commit() {
        playerOnId = SportsUtils.extractId(playerOnId);
        playerOffId = SportsUtils.extractId(playerOffId);
    }

    @Override
    public long getEventId() {
        return eventId;
    }

    @Override
    public String getPlayerOffId() {
        return playerOffId;
    }

    @Override
    public String getPlayerOnId() {
        return playerOnId;
    }

    @Override
    public int getTime() {
        return time;
    }

    @Override
    public String getTimeStamp() {
        return timeStamp;
    }
}
