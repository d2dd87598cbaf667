/*
 * A booking tied to a player, with its time and which card kind it is.
 */
package com.galvimex.models.sport;

import java.io.Serializable;

public interface Card extends Serializable
{
    String getPlayerId();

    String getTime();
    String getTimeStamp();

    boolean isSecondYellow();
    boolean isStraightRed();
    boolean isYellow();
}
