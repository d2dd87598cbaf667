/*
 * Reads one team entry of a fixture. It takes score, eighty_min_score, home_or_away and team_id
 * from inside the entry's "@attributes" object through JSONUtil helpers, and parcels the four
 * values in declaration order.
 */
package com.galvimex.beinmaster.bo.opta.ru1;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class FixtureTeam implements Parcelable {

    // params
    private static final String ATTRIBUTES = "@attributes";
    private static final String SCORE = "score";
    private static final String EIGHTY_MIN_SCORE = "eighty_min_score";
    private static final String HOME_OR_AWAY = "home_or_away";
    private static final String TEAM_ID = "team_id";

    public final int score;
    public final String eighty_min_score;
    public final String home_or_away;
    public final long team_id;

    public FixtureTeam(JSONObject jSONObject) {
        // Each JSONUtil call receives the outer object plus the key path, @attributes and then the
        // field name. The score call passes that path as an array; the others pass it as separate
        // arguments.
        score = JSONUtil.manageInt(jSONObject, new String[]{ATTRIBUTES, SCORE});
        eighty_min_score = JSONUtil.manageString(jSONObject, ATTRIBUTES ,EIGHTY_MIN_SCORE);
        // home_or_away is the value that Fixture.getHomeTeamData and getAwayTeamData compare
        // against "home" and "away".
        home_or_away = JSONUtil.manageString(jSONObject, ATTRIBUTES, HOME_OR_AWAY);
        team_id = JSONUtil.manageLong(jSONObject, ATTRIBUTES, TEAM_ID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match FixtureTeam(Parcel): int, String, String, long.
        dest.writeInt(score);
        dest.writeString(eighty_min_score);
        dest.writeString(home_or_away);
        dest.writeLong(team_id);
    }

    public static final Parcelable.Creator<FixtureTeam> CREATOR = new Parcelable.Creator<FixtureTeam>() {
        public FixtureTeam createFromParcel(Parcel in) {
            return new FixtureTeam(in);
        }

        public FixtureTeam[] newArray(int size) {
            return new FixtureTeam[size];
        }
    };

    public FixtureTeam(Parcel parcel) {
        score = parcel.readInt();
        eighty_min_score = parcel.readString();
        home_or_away = parcel.readString();
        team_id = parcel.readLong();
    }
}
