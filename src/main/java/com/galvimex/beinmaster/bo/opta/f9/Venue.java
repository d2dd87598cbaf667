/*
 * Holds a venue's name, country and id from JSON and carries them through a Parcel as three
 * strings. Name and Country are read from the node itself, but uID comes from its "@attributes"
 * object.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Venue implements Parcelable {

    private static final String ATTRIBUTES = "@attributes";
    private static final String COUNTRY = "Country";
    private static final String NAME = "Name";
    private static final String UID = "uID";

    public final String Name;
    public final String uID;
    public final String Country;

    public Venue(JSONObject json) {
        this.Name = json.optString(NAME);
        JSONObject jsonAttributes = json.optJSONObject(ATTRIBUTES);
        // Only uID becomes null when attributes are missing; Name and Country fall back to empty
        // strings through optString.
        this.uID = jsonAttributes != null ? jsonAttributes.optString(UID) : null;
        this.Country = json.optString(COUNTRY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.Name);
        dest.writeString(this.uID);
        dest.writeString(this.Country);
    }

    public Venue(Parcel source) {
        this.Name = source.readString();
        this.uID = source.readString();
        this.Country = source.readString();
    }

    public static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>() {
        @Override
        public Venue createFromParcel(final Parcel source) {
            return new Venue(source);
        }

        @Override
        public Venue[] newArray(final int size) {
            return new Venue[size];
        }
    };
}
