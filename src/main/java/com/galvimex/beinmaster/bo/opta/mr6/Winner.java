/*
 * Holds the winner entry referenced by Schedule.winner: an optional Winnerattributes from
 * "@attributes" and the text under "@value". It can be built from JSON or from a Parcel.
 */
package com.galvimex.beinmaster.bo.opta.mr6;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Winner implements Parcelable {

    // params
    private static final String WINNERATTRIBUTES = "@attributes";
    private static final String WINNERVALUE = "@value";

    public final Winnerattributes winnerattributes;
    public final String winnervalue;

    public Winner(JSONObject jSONObject) {

        final JSONObject winnerAttributesObj = jSONObject.optJSONObject(WINNERATTRIBUTES);
        // Null when "@attributes" is missing, so callers that read winnerattributes.id must check
        // it first.
        winnerattributes = winnerAttributesObj != null ? new Winnerattributes(winnerAttributesObj) : null;

        winnervalue = jSONObject.optString(WINNERVALUE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The attributes are written before the value, the reverse of Status and Subparam.
        // Winner(Parcel) reads them in this same order, so both methods must change together.
        dest.writeParcelable(winnerattributes, 0);
        dest.writeString(winnervalue);
    }

    public static final Parcelable.Creator<Winner> CREATOR = new Parcelable.Creator<Winner>() {
        public Winner createFromParcel(Parcel in) {
            return new Winner(in);
        }

        public Winner[] newArray(int size) {
            return new Winner[size];
        }
    };

    public Winner(Parcel parcel) {
        winnerattributes = parcel.readParcelable(Winnerattributes.class.getClassLoader());
        winnervalue = parcel.readString();
    }
}
