/*
 * Holds a match's venue and date read from a JSON object, and carries them across Android Parcels.
 * The parcel constructor must read the fields in the same order that writeToParcel writes them:
 * venue first, then date.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MatchInfo implements Parcelable {

    private static final String VENUE = "Venue"; //Venue	Object
    private static final String DATE = "Date"; //Object

    public final Venue venue; //opt
    public final String Date; //opt

    public MatchInfo(JSONObject pObj) {
        // Venue is built only when the key holds a JSON object; otherwise the field stays null,
        // which writeParcelable later records as a null marker.
        venue = pObj.optJSONObject(VENUE) == null ? null : new Venue(pObj.optJSONObject(VENUE));
        Date = pObj.optString(DATE);
    }

    public MatchInfo(Parcel in) {
        venue = in.readParcelable(Venue.class.getClassLoader());
        Date = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(venue, 0);
        out.writeString(Date);
    }

    public static final Parcelable.Creator<MatchInfo> CREATOR = new Parcelable.Creator<MatchInfo>() {
        @Override
        public MatchInfo createFromParcel(Parcel in) {
            return new MatchInfo(in);
        }

        @Override
        public MatchInfo[] newArray(int size) {
            return new MatchInfo[size];
        }
    };
}
