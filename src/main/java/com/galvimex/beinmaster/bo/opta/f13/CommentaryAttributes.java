/*
 * Holds the match-level attributes of a commentary, read flat from one JSON object and parcelled
 * field by field: team ids and names, scores, matchday, the game date, and the competition,
 * season, sport, game and language identifiers. Numeric fields fall back to -1 when a key is
 * missing or not numeric, and string fields fall back to an empty string. Callers can therefore
 * test for -1 or "" instead of null. writeToParcel and the Parcel constructor must list the
 * sixteen fields in the same order, with matching int, long and string calls.
 */
package com.galvimex.beinmaster.bo.opta.f13;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Container element: @attributes
 */
public class CommentaryAttributes implements Parcelable {

    /** constants */

    private static final String AWAY_TEAM_ID = "away_team_id";
    private static final String HOME_SCORE = "home_score";
    private static final String GAME_DATE = "game_date";
    private static final String MATCHDAY = "matchday";
    private static final String AWAY_SCORE = "away_score";
    private static final String COMPETITION_ID = "competition_id";
    private static final String AWAY_TEAM_NAME = "away_team_name";
    private static final String SEASON_ID = "season_id";
    private static final String SPORT_NAME = "sport_name";
    private static final String SEASON = "season";
    private static final String HOME_TEAM_NAME = "home_team_name";
    private static final String GAME_ID = "game_id";
    private static final String SPORT_ID = "sport_id";
    private static final String HOME_TEAM_ID = "home_team_id";
    private static final String LANG_ID = "lang_id";
    private static final String COMPETITION = "competition";

    /** end constants */

    public final long away_team_id;
    /**
     * Scores and matchday are int, unlike the long identifiers. A score of -1 marks a missing or
     * non-numeric value, not a real score.
     */
    public final int home_score;
    /**
     * game_date and season are kept as the raw strings from the JSON, with no parsing.
     */
    public final String game_date;
    public final int matchday;
    public final int away_score;
    public final long competition_id;
    public final String away_team_name;
    public final long season_id;
    public final String sport_name;
    public final String season;
    public final String home_team_name;
    public final long game_id;
    public final long sport_id;
    public final long home_team_id;
    public final long lang_id;
    public final String competition;

    public CommentaryAttributes(JSONObject commentaryAttributes) {
        // optLong also accepts numeric strings, so {"away_team_id":"123"} gives 123, while a
        // missing key or "abc" gives -1.
        away_team_id = commentaryAttributes.optLong(AWAY_TEAM_ID, -1);
        // optInt converts numeric strings and truncates fractions. For example, "home_score":"2"
        // gives 2, 2.7 gives 2, and "n/a" gives -1.
        home_score = commentaryAttributes.optInt(HOME_SCORE, -1);
        // optString returns "" for a missing key and turns non-string values into text. For
        // example, a numeric value 5 becomes "5".
        game_date = commentaryAttributes.optString(GAME_DATE);
        matchday = commentaryAttributes.optInt(MATCHDAY, -1);
        away_score = commentaryAttributes.optInt(AWAY_SCORE, -1);
        competition_id = commentaryAttributes.optLong(COMPETITION_ID, -1);
        away_team_name = commentaryAttributes.optString(AWAY_TEAM_NAME);
        season_id = commentaryAttributes.optLong(SEASON_ID, -1);
        sport_name = commentaryAttributes.optString(SPORT_NAME);
        season = commentaryAttributes.optString(SEASON);
        home_team_name = commentaryAttributes.optString(HOME_TEAM_NAME);
        game_id = commentaryAttributes.optLong(GAME_ID, -1);
        sport_id = commentaryAttributes.optLong(SPORT_ID, -1);
        home_team_id = commentaryAttributes.optLong(HOME_TEAM_ID, -1);
        lang_id = commentaryAttributes.optLong(LANG_ID, -1);
        competition = commentaryAttributes.optString(COMPETITION);
    }

    public static final Creator<CommentaryAttributes> CREATOR = new Parcelable.Creator<CommentaryAttributes>() {
        @Override
        public CommentaryAttributes createFromParcel(Parcel source) {
            return new CommentaryAttributes(source);
        }

        @Override
        public CommentaryAttributes[] newArray(int size) {
            return new CommentaryAttributes[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write pairs with the read in the same position in the Parcel constructor. An int
        // written where a long is read would misalign every later field.
        dest.writeLong(away_team_id);
        dest.writeInt(home_score);
        dest.writeString(game_date);
        dest.writeInt(matchday);
        dest.writeInt(away_score);
        dest.writeLong(competition_id);
        dest.writeString(away_team_name);
        dest.writeLong(season_id);
        dest.writeString(sport_name);
        dest.writeString(season);
        dest.writeString(home_team_name);
        dest.writeLong(game_id);
        dest.writeLong(sport_id);
        dest.writeLong(home_team_id);
        dest.writeLong(lang_id);
        dest.writeString(competition);
    }

    /**
     * The JSON defaults are not applied again here, so -1 and "" values come back unchanged from
     * the Parcel.
     */
    public CommentaryAttributes(Parcel in) {
        this.away_team_id = in.readLong();
        this.home_score = in.readInt();
        this.game_date = in.readString();
        this.matchday = in.readInt();
        this.away_score = in.readInt();
        this.competition_id = in.readLong();
        this.away_team_name = in.readString();
        this.season_id = in.readLong();
        this.sport_name = in.readString();
        this.season = in.readString();
        this.home_team_name = in.readString();
        this.game_id = in.readLong();
        this.sport_id = in.readLong();
        this.home_team_id = in.readLong();
        this.lang_id = in.readLong();
        this.competition = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
