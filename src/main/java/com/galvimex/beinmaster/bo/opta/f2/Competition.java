/*
 * Wraps a competition entry: its text under "@value" and an optional "@attributes" object parsed
 * as VenueAttributes, both carried across a Parcel.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Competition implements Parcelable {

    private static final String ATTRIBUTES = "@attributes";
    private static final String VALUE = "@value";
    public final String value;
    public final VenueAttributes attributes;

    public Competition(JSONObject competition) {
        // optString gives an empty string when "@value" is missing, so value is not null after
        // JSON parsing.
        value = competition.optString(VALUE);
        final JSONObject attributesJO = competition.optJSONObject(ATTRIBUTES);
        attributes = attributesJO != null ? new VenueAttributes(attributesJO) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string goes first and the attributes second. The Parcel constructor reads them back
        // in that order, and a null attributes comes back as null.
        dest.writeString(value);
        dest.writeParcelable(attributes, 0);
    }

    public Competition(Parcel in) {
        value = in.readString();
        attributes = in.readParcelable(VenueAttributes.class.getClassLoader());
    }

    public static final Creator<Competition> CREATOR = new Creator<Competition>() {

        @Override
        public Competition createFromParcel(Parcel source) {
            return new Competition(source);
        }

        @Override
        public Competition[] newArray(int size) {
            return new Competition[size];
        }
    };
}
