/*
 * Holds the Type label of a statistic, read from a JSON object and carried through Parcels as a
 * single string.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class StatAttributes implements Parcelable{

    private static final String TYPE = "Type"; //can be Yellowcards,	Redcards, Wins
    public final String type; //opt

    public StatAttributes(JSONObject pObj) {
        // A missing Type key gives an empty string, so type is non-null after JSON parsing; after
        // unparcelling it is whatever string was written.
        type = pObj.optString(TYPE);
    }

    public StatAttributes(Parcel in) {
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type);
    }

    public static final Parcelable.Creator<StatAttributes> CREATOR = new Parcelable.Creator<StatAttributes>() {
        @Override
        public StatAttributes createFromParcel(Parcel in) {
            return new StatAttributes(in);
        }

        @Override
        public StatAttributes[] newArray(int size) {
            return new StatAttributes[size];
        }
    };
}
