/*
 * Keeps an official's last and first name strings from JSON and copies them through a Parcel, last
 * name first.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OfficialName implements Parcelable {

    private static final String LAST = "Last";
    private static final String FIRST = "First";

    public final String Last;
    public final String First;

    public OfficialName(JSONObject json) {
        // optString turns a missing key into an empty string, so neither field is null after JSON
        // parsing.
        Last = json.optString(LAST);
        First = json.optString(FIRST);
    }

    // Parcelable side

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, Last then First, must match the Parcel constructor.
        dest.writeString(Last);
        dest.writeString(First);
    }

    public OfficialName(Parcel parcel) {
        Last = parcel.readString();
        First = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OfficialName> CREATOR = new Parcelable.Creator<OfficialName>() {
        public OfficialName createFromParcel(Parcel in) {
            return new OfficialName(in);
        }

        public OfficialName[] newArray(int size) {
            return new OfficialName[size];
        }
    };
}
