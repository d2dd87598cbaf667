/*
 * Carries the identifiers of a match: its own Id, the home and away ids, and a matchday id. All
 * are kept as strings read from JSON and copied through a Parcel.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MatchAttributes implements Parcelable {

    private static final String ID = "Id";
    private static final String AWAYID = "AwayId";
    private static final String HOMEID = "HomeId";
    /**
     * The constant is named MATCHID but holds the "MatchdayId" key, which fills the MatchdayId
     * field.
     */
    private static final String MATCHID = "MatchdayId";
    public final String Id;
    public final String AwayId;
    public final String HomeId;
    public final String MatchdayId;

    public MatchAttributes(JSONObject values) {
        // optString keeps numeric ids as text and gives an empty string for a missing key.
        Id = values.optString(ID);
        AwayId = values.optString(AWAYID);
        HomeId = values.optString(HOMEID);
        MatchdayId = values.optString(MATCHID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order Id, AwayId, HomeId, MatchdayId must match the Parcel constructor.
        dest.writeString(Id);
        dest.writeString(AwayId);
        dest.writeString(HomeId);
        dest.writeString(MatchdayId);
    }

    public MatchAttributes(Parcel in) {
        Id = in.readString();
        AwayId = in.readString();
        HomeId = in.readString();
        MatchdayId = in.readString();
    }

    public static final Creator<MatchAttributes> CREATOR = new Creator<MatchAttributes>() {

        @Override
        public MatchAttributes createFromParcel(Parcel source) {
            return new MatchAttributes(source);
        }

        @Override
        public MatchAttributes[] newArray(int size) {
            return new MatchAttributes[size];
        }
    };
}
