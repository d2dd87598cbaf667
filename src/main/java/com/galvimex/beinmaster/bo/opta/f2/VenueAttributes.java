/*
 * Holds a single uID string, read from a JSON attributes object and passed through Parcels. Venue,
 * Team, Player, TeamsTeam and TotalsTeam all reuse it for their "@attributes".
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class VenueAttributes implements Parcelable {
    private static final String UID = "uID";

    public final String uID; //opt

    public VenueAttributes(JSONObject pObj) {
        // Only the uID key is read; other attribute keys are dropped, and a missing uID gives an
        // empty string.
        uID = pObj.optString(UID);
    }

    public VenueAttributes(Parcel in) {
        uID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uID);
    }

    public static final Parcelable.Creator<VenueAttributes> CREATOR = new Parcelable.Creator<VenueAttributes>() {
        @Override
        public VenueAttributes createFromParcel(Parcel in) {
            return new VenueAttributes(in);
        }

        @Override
        public VenueAttributes[] newArray(int size) {
            return new VenueAttributes[size];
        }
    };
}
