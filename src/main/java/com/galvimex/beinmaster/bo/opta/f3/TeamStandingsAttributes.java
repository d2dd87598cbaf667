/*
 * Holds the Matchday value from a standings table's attribute object, read either from JSON or
 * from a Parcel.
 */
package com.galvimex.beinmaster.bo.opta.f3;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TeamStandingsAttributes implements Parcelable {

    private static final String MATCHDAY = "Matchday";

    public final String Matchday;

    public TeamStandingsAttributes(JSONObject json) {
        // optString gives an empty string rather than null when Matchday is absent, so a
        // JSON-built instance always has a non-null value.
        Matchday = json.optString(MATCHDAY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Matchday);
    }

    public TeamStandingsAttributes(Parcel in) {
        Matchday = in.readString();
    }

    public static final Parcelable.Creator<TeamStandingsAttributes> CREATOR = new Parcelable.Creator<TeamStandingsAttributes>() {
        @Override
        public TeamStandingsAttributes createFromParcel(Parcel source) {
            return new TeamStandingsAttributes(source);
        }

        @Override
        public TeamStandingsAttributes[] newArray(int size) {
            return new TeamStandingsAttributes[size];
        }
    };
}
