/*
 * Keeps an official reference: the element's @value text and the Type from its @attributes,
 * parcelled as two strings in that order.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OfficialRef implements Parcelable {

    private static final String VALUE = "@value";
    private static final String ATTRIBUTES = "@attributes";
    private static final String TYPE = "Type";

    public final String value;
    public final String type;

    public OfficialRef(JSONObject json) {
        // value is an empty string when @value is missing. type is null only when the whole
        // @attributes object is absent, and it is empty when just its Type key is missing.
        value = json.optString(VALUE);
        JSONObject jsonAttributes = json.optJSONObject(ATTRIBUTES);
        type = jsonAttributes != null ? jsonAttributes.optString(TYPE) : null;
    }

    // Parcelable side

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must match the read order in the Parcel constructor.
        dest.writeString(value);
        dest.writeString(type);
    }

    public OfficialRef(Parcel parcel) {
        value = parcel.readString();
        type = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OfficialRef> CREATOR = new Parcelable.Creator<OfficialRef>() {
        public OfficialRef createFromParcel(Parcel in) {
            return new OfficialRef(in);
        }

        public OfficialRef[] newArray(int size) {
            return new OfficialRef[size];
        }
    };
}
