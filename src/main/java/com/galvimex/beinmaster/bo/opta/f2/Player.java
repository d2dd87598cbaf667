/*
 * Holds a player's text value and its uID attributes, parsed from the "@value"/"@attributes" JSON
 * shape and carried through Parcels as a string, then an attributes object.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Player implements Parcelable {

    private static final String VALUE = "@value"; //Object
    private static final String ATTRIBUTES = "@attributes"; //<uID/>

    public final String value; //opt
    public final VenueAttributes attributes; //opt

    public Player(JSONObject pObj) {
        // A missing "@value" key yields an empty string rather than null.
        value = pObj.optString(VALUE);
        // The uID attributes reuse VenueAttributes; when "@attributes" is not an object the field
        // is null.
        attributes = pObj.optJSONObject(ATTRIBUTES) == null ? null : new VenueAttributes(pObj.optJSONObject(ATTRIBUTES));

    }

    public Player(Parcel in) {
        value = in.readString();
        // Read in the same order writeToParcel writes: value, then attributes.
        attributes = in.readParcelable(VenueAttributes.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(value);
        out.writeParcelable(attributes, 0);
    }

    public static final Parcelable.Creator<Player> CREATOR = new Parcelable.Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };
}
