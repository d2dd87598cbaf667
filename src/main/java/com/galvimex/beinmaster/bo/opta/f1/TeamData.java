/*
 * Holds one team's entry in a match as read from JSON: the @value text, plus Side, TeamRef,
 * HalfScore, Score and PenaltyScore taken through JSONUtil from the nested @attributes object. It
 * is Parcelable, and writeToParcel and the Parcel constructor both use the same order of three
 * strings followed by three ints.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class TeamData implements Parcelable {
    private final static String VALUE = "@value";
    private final static String ATTRIBUTES = "@attributes";
    private final static String SIDE = "Side";
    private final static String TEAMREF = "TeamRef";
    private final static String HALFSCORE = "HalfScore";
    private final static String SCORE = "Score";
    private final static String PENALTYSCORE = "PenaltyScore";

    public final String value, side, teamRef;
    public final int halfScore, score, penaltyScore;

    public TeamData(JSONObject jsonObject) {
        // optString yields the empty string when @value is missing.
        this.value = jsonObject.optString(VALUE);
        this.side = JSONUtil.manageString(jsonObject, ATTRIBUTES, SIDE);
        this.teamRef = JSONUtil.manageString(jsonObject, ATTRIBUTES, TEAMREF);
        // The integer fields go through JSONUtil.manageInt, which takes the key path as an array
        // with the outer key first, unlike the two-argument string form used above.
        this.halfScore = JSONUtil.manageInt(jsonObject, new String[]{ATTRIBUTES, HALFSCORE});
        this.score = JSONUtil.manageInt(jsonObject, new String[]{ATTRIBUTES, SCORE});
        this.penaltyScore = JSONUtil.manageInt(jsonObject, new String[]{ATTRIBUTES, PENALTYSCORE});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(side);
        dest.writeString(teamRef);
        // The ints follow the strings here and in the Parcel constructor; swapping them in only
        // one place would read scores from string data.
        dest.writeInt(halfScore);
        dest.writeInt(score);
        dest.writeInt(penaltyScore);
    }

    public TeamData(Parcel parcel) {
        this.value = parcel.readString();
        this.side = parcel.readString();
        this.teamRef = parcel.readString();
        this.halfScore = parcel.readInt();
        this.score = parcel.readInt();
        this.penaltyScore = parcel.readInt();
    }

    public static final Creator<TeamData> CREATOR = new Creator<TeamData>() {

        public TeamData createFromParcel(Parcel in) {
            return new TeamData(in);
        }

        public TeamData[] newArray(int size) {
            return new TeamData[size];
        }
    };
}
