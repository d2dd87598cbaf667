/*
 * Maps an F13 commentary XML root onto fields through Simple XML, reading match, team, competition
 * and season data from attributes and turning the repeated inline message elements into Event
 * objects. Because strict is false, unknown attributes and elements are skipped. Every mapping is
 * optional, so absent string attributes stay null and the two int scores stay 0. After the fields
 * are filled, the library calls commit, which rewrites the three ids and lowercases the sport
 * name, so the getters give those values in normalized form only once reading has finished.
 */
package com.galvimex.models.opta.f13;

import com.galvimex.utils.SportsUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * POJO for F13 {@link CommentaryFeed}
 */
@Root(strict = false)
public class CommentaryFeed implements Serializable {

    @Attribute(name = "away_score", required = false)
    private int awayScore;

    @Attribute(name = "away_team_id", required = false)
    private String awayTeamId;

    @Attribute(name = "away_team_name", required = false)
    private String awayTeamName;

    @Attribute(name = "competition", required = false)
    private String competition;

    @Attribute(name = "competition_id", required = false)
    private String competitionId;

    /**
     * Inline list: each message child of the root becomes one Event, with no wrapping element; the
     * field stays null when the feed has none.
     */
    @ElementList(entry = "message", inline = true, required = false)
    private List<Event> events;

    @Attribute(name = "game_date", required = false)
    private String gameDate;

    @Attribute(name = "game_id", required = false)
    private String gameId;

    @Attribute(name = "home_score", required = false)
    private int homeScore;

    @Attribute(name = "home_team_id", required = false)
    private String homeTeamId;

    @Attribute(name = "home_team_name", required = false)
    private String homeTeamName;

    @Attribute(name = "lang_id", required = false)
    private String langId;

    @Attribute(name = "season", required = false)
    private String season;

    @Attribute(name = "season_id", required = false)
    private String seasonId;

    @Attribute(name = "sport_id", required = false)
    private String sportId;

    @Attribute(name = "sport_name", required = false)
    private String sportName;

    /**
     * Runs after Simple XML has populated the object: the home, away and game ids are passed
     * through SportsUtils.extractId, and sportName is lowercased, with null kept as null.
     */
    @Commit
    protected void commit() {
        homeTeamId = SportsUtils.extractId(homeTeamId);
        awayTeamId = SportsUtils.extractId(awayTeamId);
        gameId = SportsUtils.extractId(gameId);
        sportName = sportName != null ? sportName.toLowerCase() : null;
    }

    /**
     * @return The away team id.
     */
    public String getAwayTeamId() {
        return awayTeamId;
    }

    /**
     * @return The away team name.
     */
    public String getAwayTeamName() {
        return awayTeamName;
    }

    /**
     * @return The name of the competition. (ex: English Premier League)
     */
    public String getCompetition() {
        return competition;
    }

    /**
     * @return The competition id.
     */
    public String getCompetitionId() {
        return competitionId;
    }

    /**
     * @return A {@link List} of events.
     */
    public List<Event> getEvents() {
        // Returns the parsed list itself, or an immutable empty list when the feed had no message
        // elements, so callers can iterate without a null check.
        if (null != events) return events;
        return Collections.emptyList();
    }

    /**
     * @return The game date.
     */
    public String getGameDate() {
        return gameDate;
    }

    /**
     * @return The game id.
     */
    public String getGameId() {
        return gameId;
    }

    /**
     * @return The home team id.
     */
    public String getHomeTeamId() {
        return homeTeamId;
    }

    /**
     * @return The home team name.
     */
    public String getHomeTeamName() {
        return homeTeamName;
    }

    /**
     * @return The season.
     */
    public String getSeason() {
        return season;
    }

    /**
     * @return The season id. (ex: 207033)
     */
    public String getSeasonId() {
        return seasonId;
    }
}
