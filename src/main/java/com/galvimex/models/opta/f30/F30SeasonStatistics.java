/*
 * Maps the root SeasonStatistics element of an F30 feed: competition and season attributes plus a
 * single Team element that holds the players and team stats. Reading a document builds the
 * F30Team, whose commit then links each player to that team.
 */
package com.galvimex.models.opta.f30;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SeasonStatistics", strict = false)
@SuppressWarnings("NullAway.Init" /*SimpleXML fields will always be initialized via reflection.*/)
public class F30SeasonStatistics implements Serializable {

    @Attribute(name = "competition_id", required = false)
    private String competitionId;

    @Attribute(name = "competition_name", required = false)
    private String competitionName;

    @Attribute(name = "season_id", required = false)
    private String seasonId;

    @Attribute(name = "season_name", required = false)
    private String seasonName;

    /**
     * Unlike the attributes, this element is required, so Simple XML fails the read when Team is
     * absent.
     */
    @Element(name = "Team")
    private F30Team f30Team;

    public String getCompetitionId() {
        return competitionId;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public F30Team getTeam() {
        return f30Team;
    }
}
