/*
 * Represents one typed statistic, the string under "@value" plus its Type attribute, parsed from
 * JSON and carried through Parcels. The value is kept as the raw string, so a count like "9" or a
 * record like "6-6" is not converted to a number.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * {"@attributes":{"Type":"Fouls"},"@value":"9"}
 */
public class Stat implements Parcelable {
    private static final String VALUE = "@value"; //Object
    private static final String ATTRIBUTES = "@attributes"; //{"@attributes":{"Type":"Fouls"},"@value":"9"}

    public final String value; //opt
    public final StatAttributes attributes; //opt

    public Stat(JSONObject pObj) {
        // A missing "@value" key gives an empty string rather than null.
        value = pObj.optString(VALUE);
        attributes = pObj.optJSONObject(ATTRIBUTES) == null ? null : new StatAttributes(pObj.optJSONObject(ATTRIBUTES));
    }

    public Stat(Parcel in) {
        value = in.readString();
        attributes = in.readParcelable(StatAttributes.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(value);
        // The order here, value then attributes, is the order the parcel constructor reads back.
        out.writeParcelable(attributes, 0);
    }

    public static final Parcelable.Creator<Stat> CREATOR = new Parcelable.Creator<Stat>() {
        @Override
        public Stat createFromParcel(Parcel in) {
            return new Stat(in);
        }

        @Override
        public Stat[] newArray(int size) {
            return new Stat[size];
        }
    };
}
