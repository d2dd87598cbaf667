/*
 * Holds one Game element: the match, team, competition and season attributes, kept as raw strings,
 * plus the inline list of Event children. Simple XML does all the parsing from the annotations,
 * and the class only exposes getters. Nothing is derived or checked, so values reflect the
 * document exactly as read. Any attribute absent from the element leaves its field null.
 */
package com.galvimex.models.opta.f24;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class F24Game implements Serializable {

    @Attribute(name = "away_team_id", required = false)
    private String awayTeamId;

    @Attribute(name = "away_team_name", required = false)
    private String awayTeamName;

    @Attribute(name = "competition_id", required = false)
    private String competitionId;

    @Attribute(name = "competition_name", required = false)
    private String competitionName;

    /**
     * Unlike every attribute here and the lists in F24Event and the F26 classes, this list leaves
     * required at its default of true, so the parser expects Event children under each Game.
     */
    @ElementList(entry = "Event", inline = true)
    private List<F24Event> events;

    @Attribute(name = "game_date", required = false)
    private String gameDate;

    @Attribute(name = "home_team_id", required = false)
    private String homeTeamId;

    @Attribute(name = "home_team_name", required = false)
    private String homeTeamName;

    @Attribute(name = "id", required = false)
    private String id;

    @Attribute(name = "matchday", required = false)
    private String matchday;

    /**
     * The period_1_start and period_2_start values are stored as text exactly as given; no date
     * parsing happens here.
     */
    @Attribute(name = "period_1_start", required = false)
    private String periodFirstStart;

    @Attribute(name = "period_2_start", required = false)
    private String periodSecondstart;

    @Attribute(name = "season_id", required = false)
    private String seasonId;

    @Attribute(name = "season_name", required = false)
    private String seasonName;

    public String getAwayTeamId() {
        return awayTeamId;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public List<F24Event> getEvents() {
        return events;
    }

    public String getGameDate() {
        return gameDate;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getId() {
        return id;
    }

    public String getMatchday() {
        return matchday;
    }

    public String getPeriodFirstStart() {
        return periodFirstStart;
    }

    public String getPeriodSecondstart() {
        return periodSecondstart;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }
}
