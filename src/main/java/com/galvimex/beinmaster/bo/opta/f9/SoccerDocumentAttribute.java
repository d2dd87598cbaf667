/*
 * Holds the Type and uID values of an @attributes object and parcels them as two strings, type
 * first.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SoccerDocumentAttribute implements Parcelable {

    private static final String TYPE = "Type";
    private static final String UID = "uID";

    public final String type;
    public final String uID;

    public SoccerDocumentAttribute(JSONObject json) {
        // Missing keys become empty strings, so type is never null here; MatchPlayer compares it
        // with formation_place to find the formation stat.
        type = json.optString(TYPE);
        uID = json.optString(UID);
    }

    // Parcelable side

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, which reads type and then uID.
        dest.writeString(type);
        dest.writeString(uID);
    }

    public SoccerDocumentAttribute(Parcel parcel) {
        type = parcel.readString();
        uID = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SoccerDocumentAttribute> CREATOR = new Parcelable.Creator<SoccerDocumentAttribute>() {
        public SoccerDocumentAttribute createFromParcel(Parcel in) {
            return new SoccerDocumentAttribute(in);
        }

        public SoccerDocumentAttribute[] newArray(int size) {
            return new SoccerDocumentAttribute[size];
        }
    };
}
