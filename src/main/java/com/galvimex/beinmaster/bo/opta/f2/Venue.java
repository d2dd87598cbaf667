/*
 * Holds a venue's name text and its uID attributes, parsed from JSON of the shape shown beside
 * VALUE and carried through Parcels.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Venue implements Parcelable {

    private static final String VALUE = "@value"; //Object {"@value":"Progressive Field","@attributes":{"uID":"1406"}}
    private static final String ATTRIBUTES = "@attributes";

    public final String value; //opt
    public final VenueAttributes attributes; //opt

    public Venue(JSONObject pObj) {
        // With the sample shape, value becomes the venue name string and attributes.uID becomes
        // "1406"; a missing "@value" gives an empty string.
        value = pObj.optString(VALUE);
        attributes = pObj.optJSONObject(ATTRIBUTES) == null ? null : new VenueAttributes(pObj.optJSONObject(ATTRIBUTES));

    }

    public Venue(Parcel in) {
        value = in.readString();
        attributes = in.readParcelable(VenueAttributes.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(value);
        // The order, value then attributes, must match the reads in the parcel constructor.
        out.writeParcelable(attributes, 0);
    }

    public static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>() {
        @Override
        public Venue createFromParcel(Parcel in) {
            return new Venue(in);
        }

        @Override
        public Venue[] newArray(int size) {
            return new Venue[size];
        }
    };
}
