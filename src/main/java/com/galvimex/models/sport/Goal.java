/*
 * A scoring event by a player, with event identifiers, minute, timestamp and penalty or own-goal
 * flags.
 */
package com.galvimex.models.sport;

import java.io.Serializable;

public interface Goal extends Serializable
{
    long getEventId();
    String getEventNumber();
    boolean isGoal();
    boolean isPenalty();
    boolean isOwn();
    String getPlayerId();
    int getTime();
    String getTimeStamp();
}
