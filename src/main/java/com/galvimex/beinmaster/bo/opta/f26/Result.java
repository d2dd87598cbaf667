/*
 * Models one match as a home team, an away team and match attributes, each built from its own
 * nested JSON object. Each part is written into a Parcel as a nested Parcelable. A missing nested
 * object leaves its field null, and that null survives the round trip because writeParcelable
 * records a null and readParcelable returns it.
 */
package com.galvimex.beinmaster.bo.opta.f26;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Result implements Parcelable {
    public final HomeTeam home_team;
    public final ResultAttributes attributes;
    public final AwayTeam away_team;

    public ResultsAttributes resultsAttributes;

    private static final String HOME_TEAM = "home-team";
    private static final String ATTRIBUTES = "@attributes";
    private static final String AWAY_TEAM = "away-team";

    public Result(JSONObject object) {
        // optJSONObject returns null both for a missing key and for a value that is not an object,
        // so either case leaves home_team null.
        JSONObject homeTeamObject = object.optJSONObject(HOME_TEAM);
        this.home_team = homeTeamObject != null ? new HomeTeam(homeTeamObject) : null;

        JSONObject attributesObject = object.optJSONObject(ATTRIBUTES);
        this.attributes = attributesObject != null ? new ResultAttributes(attributesObject) : null;

        JSONObject awayTeamObject = object.optJSONObject(AWAY_TEAM);
        this.away_team = awayTeamObject != null ? new AwayTeam(awayTeamObject) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written home, attributes, away; the Parcel constructor reads them back in that same
        // order, each with its own class's loader.
        dest.writeParcelable(home_team, 0);
        dest.writeParcelable(attributes, 0);
        dest.writeParcelable(away_team, 0);
    }

    public Result(Parcel in) {
        home_team = in.readParcelable(HomeTeam.class.getClassLoader());
        attributes = in.readParcelable(ResultAttributes.class.getClassLoader());
        away_team = in.readParcelable(AwayTeam.class.getClassLoader());
    }

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
