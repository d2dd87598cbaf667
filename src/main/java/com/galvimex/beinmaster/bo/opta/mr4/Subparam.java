/*
 * Wraps one parameter entry from the feed: the text under "@value" and, when present, an
 * "@attributes" object parsed into this package's Attributes type. Both survive a Parcel round
 * trip.
 */
package com.galvimex.beinmaster.bo.opta.mr4;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Subparam implements Parcelable {
    private static final String VALUE = "@value";
    private static final String ATTRIBUTES = "@attributes";

    public final String value;
    /**
     * No import is present, so this name resolves to the Attributes class of this package, not the
     * SAX interface.
     */
    public final Attributes attributes;

    public Subparam(JSONObject source) {
        value = source.optString(VALUE);
        final JSONObject attributesObj = source.optJSONObject(ATTRIBUTES);
        // Null when "@attributes" is absent; writeParcelable and readParcelable carry that null
        // unchanged.
        attributes = attributesObj != null ? new Attributes(attributesObj) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeParcelable(this.attributes, 0);
    }

    public Subparam(Parcel in) {
        this.value = in.readString();
        this.attributes = in.readParcelable(Attributes.class.getClassLoader());
    }

    public static final Parcelable.Creator<Subparam> CREATOR = new Parcelable.Creator<Subparam>() {
        @Override
        public Subparam createFromParcel(Parcel source) {
            return new Subparam(source);
        }

        @Override
        public Subparam[] newArray(int size) {
            return new Subparam[size];
        }
    };
}
