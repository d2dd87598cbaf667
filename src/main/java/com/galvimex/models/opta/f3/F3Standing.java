/*
 * One team's row in a table, read from child elements such as Played, Won and Points and exposed
 * through the Standing interface. Every count is an int that stays 0 when its element is absent.
 * The team and round fields carry no annotation, so the parser never fills them. They are set only
 * by commitFromParent, which TeamRecord calls during the document's commit. Until then, or when no
 * matching team was found, the team and round getters return null.
 */
package com.galvimex.models.opta.f3;

import com.galvimex.models.opta.Round;
import com.galvimex.models.opta.Team;
import com.galvimex.models.sport.Standing;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class F3Standing implements Standing, Serializable {

    @Element(name = "Against", required = false)
    private int against;

    @Element(name = "Drawn", required = false)
    private int drawn;

    @Element(name = "Lost", required = false)
    private int lost;

    @Element(name = "For", required = false)
    private int mFor;

    @Element(name = "Played", required = false)
    private int played;

    @Element(name = "Points", required = false)
    private int points;

    @Element(name = "Position", required = false)
    private int position;

    private Round round;

    @Element(name = "StartDayPosition", required = false)
    private int startDayPosition;

    private Team team;

    @Element(name = "Won", required = false)
    private int won;

    /**
     * Receives the Team looked up by TeamRecord, which may be null, and the round of the enclosing
     * TeamStanding; calling it again replaces both.
     */
    public void commitFromParent(Team team, Round round) {
        this.team = team;
        this.round = round;
    }

    @Override
    public int getAgainst() {
        return against;
    }

    @Override
    public int getDrawn() {
        return drawn;
    }

    @Override
    public int getFor() {
        return mFor;
    }

    @Override
    public int getLost() {
        return lost;
    }

    @Override
    public int getPlayed() {
        return played;
    }

    @Override
    public int getPoints() {
        return points;
    }

    @Override
    public int getPosition() {
        return position;
    }

    /**
     * The round comes from the group's Round element, so all standings in one TeamStanding report
     * the same round id and name.
     */
    @Override
    public String getRoundId() {
        if (round != null) {
            return round.getRoundId();
        }
        return null;
    }

    @Override
    public String getRoundName() {
        if (round != null) {
            return round.getRoundName();
        }
        return null;
    }

    public int getStartDayPosition() {
        return startDayPosition;
    }

    public Team getTeam() {
        return team;
    }

    @Override
    public String getTeamId() {
        if (team != null && team.getTeamId() != null) {
            return team.getTeamId();
        }
        return null;
    }

    @Override
    public String getTeamName() {
        if (team != null) {
            return team.getName();
        }
        return null;
    }

    @Override
    public int getWon() {
        return won;
    }
}
