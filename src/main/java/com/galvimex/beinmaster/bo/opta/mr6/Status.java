/*
 * Wraps a status value taken from the "@value" key plus optional Attributes, and passes both
 * through a Parcel, value first.
 */
package com.galvimex.beinmaster.bo.opta.mr6;

import com.galvimex.beinmaster.bo.opta.mr4.Attributes;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Status implements Parcelable {

    // params
    private static final String ATTRIBUTES = "attributes";
    private static final String VALUE = "@value";

    public final String value;
    public final Attributes attributes;

    public Status(JSONObject jSONObject) {
        value = jSONObject.optString(VALUE);

        // Attributes are looked up under "attributes" without the @ prefix, unlike Schedule and
        // Subparam, so a payload that uses "@attributes" here leaves this field null.
        final JSONObject attributesObj = jSONObject.optJSONObject(ATTRIBUTES);
        attributes = attributesObj != null ? new Attributes(attributesObj) : null;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with Status(Parcel): the string is written first, then the parcelable.
        dest.writeString(value);
        dest.writeParcelable(attributes, 0);
    }

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        public Status createFromParcel(Parcel in) {
            return new Status(in);
        }

        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    public Status(Parcel parcel) {
        value = parcel.readString();
        attributes = parcel.readParcelable(Attributes.class.getClassLoader());
    }
}
