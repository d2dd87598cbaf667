/*
 * Holds the Type, PlayerRef and Minute values of a goal as strings taken directly from a JSON
 * object, and copies them through a Parcel.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GoalAttributes implements Parcelable {

    private static final String TYPE = "Type";
    private static final String PLAYER_REF = "PlayerRef";
    private static final String MINUTE = "Minute";
    public final String Type;
    public final String PlayerRef;
    public final String Minute;

    public GoalAttributes(JSONObject values) {
        // All three come from optString, so a missing key gives an empty string, and Minute is
        // kept as text rather than parsed as a number.
        Type = values.optString(TYPE);
        PlayerRef = values.optString(PLAYER_REF);
        Minute = values.optString(MINUTE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Type);
        dest.writeString(PlayerRef);
        dest.writeString(Minute);
    }

    public GoalAttributes(Parcel in) {
        // The field order here must match writeToParcel: Type, PlayerRef, Minute.
        Type = in.readString();
        PlayerRef = in.readString();
        Minute = in.readString();
    }

    public static final Creator<GoalAttributes> CREATOR = new Creator<GoalAttributes>() {

        @Override
        public GoalAttributes createFromParcel(Parcel source) {
            return new GoalAttributes(source);
        }

        @Override
        public GoalAttributes[] newArray(int size) {
            return new GoalAttributes[size];
        }
    };
}
