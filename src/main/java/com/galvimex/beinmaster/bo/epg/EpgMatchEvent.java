/*
 * Extends a program guide entry with match details read from the same JSON object: competition,
 * stage, both teams, venue, and a separately parsed match date and time. The superclass
 * constructor runs first and fills every base field. This constructor then reads the match keys
 * with the same opt methods, so missing keys become empty strings or 0. equals, hashCode and the
 * Parcelable methods are inherited, so none of the match fields take part in comparison or
 * parceling.
 */
package com.galvimex.beinmaster.bo.epg;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class EpgMatchEvent extends ChannelEvent {

    private static final String MATCH_ID = "matchId";
    private static final String OPTA_MATCH_ID = "opta_matchid";
    private static final String COMPETITION_ID = "competition_id";
    private static final String COMPETITION_NAME = "competition_name";
    private static final String COUNTRY = "country";
    private static final String STAGE_NAME = "stage_name";
    private static final String STAGE_START_DATE = "stage_startdate";
    private static final String STAGE_END_DATE = "stage_enddate";
    private static final String TEAM_A_ID = "teama_id";
    private static final String TEAM_A = "teama";
    private static final String TEAM_A_POSITION = "teama_position";
    private static final String TEAM_A_COUNTRY = "teama_country";
    private static final String TEAM_B_ID = "teamb_id";
    private static final String TEAM_B = "teamb";
    private static final String TEAM_B_POSITION = "teamb_position";
    private static final String TEAM_B_COUNTRY = "teamb_country";
    private static final String STADIUM_LONG_NAME = "longname";
    private static final String STADIUM_SHORT_NAME = "shortname";
    private static final String VENUE_ID = "venue_id";
    private static final String MATCH_DATE = "m_date";
    private static final String MATCH_TIME = "m_time";
    private static final String LAST_UP_DATED = "lastupdated";
    private static final String DESCRIPTION = "matchdescription";
    private static final String START_DATE = "tournamentCalendar_startDate";
    private static final String END_DATE = "tournamentCalendar_endDate";
    private static final String WEEK = "week";

    public final String matchId;
    /**
     * optLong gives 0 when the key is missing or its value is not numeric.
     */
    public final long optaMatchId;
    public final String competitionId;
    public final String competitionName;
    public final String country;
    public final String stageName;
    public final String teamAId;
    public final String teamAName;
    public final String teamAPosition;
    public final String teamACountry;
    public final String teamBId;
    public final String teamBName;
    public final String teamBPosition;
    public final String teamBCountry;
    public final String stadiumName;
    public final String stadiumNameShort;
    public final String venueId;
    /**
     * Day of the match from the m_date key. It is parsed without an offset, so it lands at
     * midnight in the device's default time zone, and it is null when the text does not match
     * yyyy-MM-dd.
     */
    public final Date matchDate;
    public final Date matchTime;

    public EpgMatchEvent(JSONObject json) {
        super(json);
        this.matchId = json.optString(MATCH_ID);
        this.optaMatchId = json.optLong(OPTA_MATCH_ID);
        this.competitionId = json.optString(COMPETITION_ID);
        this.competitionName = json.optString(COMPETITION_NAME);
        this.country = json.optString(COUNTRY);
        this.stageName = json.optString(STAGE_NAME);
        this.teamAId = json.optString(TEAM_A_ID);
        this.teamAName = json.optString(TEAM_A);
        this.teamAPosition = json.optString(TEAM_A_POSITION);
        this.teamACountry = json.optString(TEAM_A_COUNTRY);
        this.teamBId = json.optString(TEAM_B_ID);
        this.teamBName = json.optString(TEAM_B);
        this.teamBPosition = json.optString(TEAM_B_POSITION);
        this.teamBCountry = json.optString(TEAM_B_COUNTRY);
        this.stadiumName = json.optString(STADIUM_LONG_NAME);
        this.stadiumNameShort = json.optString(STADIUM_SHORT_NAME);
        this.venueId = json.optString(VENUE_ID);

        // SimpleDateFormat.parse reads from the start of the text and ignores anything after the
        // day, so a value with a time part still parses. An empty or malformed value is logged
        // under ChannelEvent's tag and leaves matchDate null.
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date localDate;
        try {
            localDate = date.parse(json.optString(MATCH_DATE));
        } catch (ParseException e) {
            Log.e(ChannelEvent.class.getSimpleName(), "Error parse date", e);
            localDate = null;
        }
        this.matchDate = localDate;

        // "HH" is the 0 to 23 hour field, so a 24-hour value such as
        // "15:00:00+0000" fits it. The offset is required. The parsed Date falls on the
        // epoch day, so only its time of day is meaningful. Parse failures leave matchTime null.
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ssZ", Locale.ENGLISH);
        Date localTime;
        try {
            // A missing m_time key reads as an empty string, which fails to parse and takes the
            // catch branch.
            localTime = time.parse(json.optString(MATCH_TIME));
        } catch (ParseException e) {
            Log.e(ChannelEvent.class.getSimpleName(), "Error parse date", e);
            localTime = null;
        }
        this.matchTime = localTime;
    }
}
