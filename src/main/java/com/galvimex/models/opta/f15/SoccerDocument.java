/*
 * Maps the F15 SoccerDocument element: the competition and season attributes, the optional
 * Competition and Venue child objects, and the inline Team elements. Callers reach the teams
 * through getTeams and getTeam, and the feed root walks getTeams after reading to finish each
 * player.
 */
package com.galvimex.models.opta.f15;

import com.galvimex.models.opta.Competition;
import com.galvimex.models.opta.Venue;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * POJO for F15 {@link SoccerDocument}.
 */
@Root(strict = false)
public class SoccerDocument implements Serializable {

    @Element(name = "Competition", required = false)
    private Competition competition;

    @Attribute(name = "competition_id", required = false)
    private String competitionId;

    @Attribute(name = "competition_name", required = false)
    private String competitionName;

    @Attribute(name = "season_id", required = false)
    private String seasonId;

    @Attribute(name = "season_name", required = false)
    private String seasonName;

    /**
     * Null when the document has no Team elements; getTeams hides that behind an empty list.
     */
    @ElementList(entry = "Team", inline = true, required = false)
    private List<F15Team> teams;

    @Element(name = "Venue", required = false)
    private Venue venue;

    /**
     * @return The {@link Competition} object containing its name and id (optional)
     */
    public Competition getCompetition() {
        return competition;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public F15Team getTeam(final String teamId) {
        // Matches ignoring case, so "t43" finds a team whose uID is "T43". Returns null for a null
        // id, for no teams or for no match; the first team wins when ids repeat.
        if (teamId != null && teams != null) {
            for (final F15Team team : teams) {
                if (teamId.equalsIgnoreCase(team.getTeamId())) {
                    return team;
                }
            }
        }
        return null;
    }

    public List<F15Team> getTeams() {
        if (null != teams) return teams;
        return Collections.emptyList();
    }

    public Venue getVenue() {
        return venue;
    }
}
