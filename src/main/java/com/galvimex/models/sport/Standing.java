/*
 * One team's row in a round's table: played, won, drawn and lost counts, for and against totals,
 * points and position.
 */
package com.galvimex.models.sport;

import java.io.Serializable;

public interface Standing extends Serializable
{
    int getAgainst();
    int getDrawn();
    int getFor();
    int getLost();
    int getPlayed();
    int getPoints();
    String getRoundId();
    String getRoundName();
    String getTeamId();
    String getTeamName();
    int getWon();
    int getPosition();
}
