/*
 * Holds one away side's score, name, id and code read from a JSON object, and carries them through
 * Android Parcels. The JSON constructor uses opt lookups, so a missing number becomes -1 and a
 * missing string becomes empty. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.galvimex.beinmaster.bo.opta.f26;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AwayTeam implements Parcelable {
    public final int score;
    public final String team_name;
    public final int team_id;
    public final String team_code;

    private static final String SCORE = "score";
    private static final String TEAM_NAME = "team-name";
    private static final String TEAM_ID = "team-id";
    private static final String TEAM_CODE = "team-code";

    public AwayTeam(JSONObject object) {
        // A missing or non-numeric score yields -1, so -1 rather than 0 marks an unknown score; a
        // numeric string such as "2" is coerced to 2.
        score = object.optInt(SCORE, -1);
        team_name = object.optString(TEAM_NAME);
        team_id = object.optInt(TEAM_ID, -1);
        team_code = object.optString(TEAM_CODE);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(score);
        dest.writeString(team_name);
        dest.writeInt(team_id);
        dest.writeString(team_code);
    }

    /**
     * Reads int, string, int, string, mirroring writeToParcel; swapping any two reads here or
     * there shifts every later field.
     */
    public AwayTeam(Parcel in) {
        score = in.readInt();
        team_name = in.readString();
        team_id = in.readInt();
        team_code = in.readString();
    }

    public static final Creator<AwayTeam> CREATOR = new Creator<AwayTeam>() {
        public AwayTeam createFromParcel(Parcel in) {
            return new AwayTeam(in);
        }

        public AwayTeam[] newArray(int size) {
            return new AwayTeam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
