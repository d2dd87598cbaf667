/*
 * Holds a value from "@value" and optional Attributes from "@attributes"; it is the innermost
 * level, reached from Block through Param and then Param.subparam.
 */
package com.galvimex.beinmaster.bo.opta.mr6;

import com.galvimex.beinmaster.bo.opta.mr4.Attributes;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Subparam implements Parcelable {

    // params
    private static final String VALUE = "@value";
    private static final String ATTRIBUTES = "@attributes";

    public final String value;
    public final Attributes attributes;

    public Subparam(JSONObject jSONObject) {

        // A missing "@value" still gives a non-null String from optString, so value is never null
        // when parsed from JSON.
        value = jSONObject.optString(VALUE);

        final JSONObject attributesObj = jSONObject.optJSONObject(ATTRIBUTES);
        // Null when "@attributes" is absent or not an object; writeParcelable keeps that null
        // across a Parcel.
        attributes = attributesObj != null ? new Attributes(attributesObj) : null;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subparam(Parcel) reads these back in the same order.
        dest.writeString(value);
        dest.writeParcelable(attributes, 0);
    }

    public static final Parcelable.Creator<Subparam> CREATOR = new Parcelable.Creator<Subparam>() {
        public Subparam createFromParcel(Parcel in) {
            return new Subparam(in);
        }

        public Subparam[] newArray(int size) {
            return new Subparam[size];
        }
    };

    public Subparam(Parcel parcel) {
        value = parcel.readString();
        attributes = parcel.readParcelable(Attributes.class.getClassLoader());
    }
}
