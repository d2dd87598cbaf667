/*
 * Represents a team, read from XML (uID attribute, Name and Country elements) or built directly
 * with an id and name. After parsing, commit() rewrites the raw uID through SportsUtils.extractId,
 * so parsed teams expose the extracted form while constructed teams keep the id exactly as passed.
 * Equality compares team ids only, and competitionId and isActive are set only through code, never
 * from XML.
 */
package com.galvimex.models.opta;

import android.text.TextUtils;

import com.galvimex.utils.SportsUtils;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class Team implements Serializable {
    @Attribute(name = "uID", required = false)
    private String teamId;
    @Element(name = "Name", required = false)
    private String name;
    @Element(name = "Country", required = false)
    private String country;

    /**
     * Not mapped from XML; stays 0 unless the four-argument constructor or setCompetitionId sets
     * it.
     */
    @SuppressWarnings("unused")
    private int competitionId;

    @SuppressWarnings("unused")
    private boolean isActive;

    @SuppressWarnings("unused")
    public Team() {
    }

    public Team(String teamId, String name) {
        this.teamId = teamId;
        this.name = name;
    }

    public Team(int competitionId, String teamId, String name, boolean active) {
        this.competitionId = competitionId;
        this.teamId = teamId;
        this.name = name;
        this.isActive = active;
    }

    /**
     * Simple XML calls this once the fields are filled; F1SoccerDocument indexes teams by the id
     * it produces.
     */
    @Commit
    @SuppressWarnings("unused")
    protected void commit() {
        teamId = SportsUtils.extractId(teamId);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also accepts subclasses, and TextUtils.equals treats two null ids as equal.
        if (o != null && o instanceof Team) {
            return TextUtils.equals(((Team) o).teamId, teamId);
        }
        return false;
    }

    public int getCompetitionId() {
        return competitionId;
    }

    public String getName() {
        return name;
    }

    public String getTeamId() {
        return teamId;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }
}
