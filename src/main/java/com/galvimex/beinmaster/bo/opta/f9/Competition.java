/*
 * Reads the competition name and the uID attribute from JSON, and copies both through a Parcel in
 * that order.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The competition of an F9 document: its name and uID.
 */
public class Competition implements Parcelable {

    private static final String NAME = "Name";
    private static final String ATTRIBUTES = "@attributes";
    private static final String UID = "uID";

    public final String Name;
    public final String uid;

    public Competition(JSONObject json) {
        // json must not be null, since optString is called on it directly. A missing Name gives
        // "".
        Name = json.optString(NAME);
        JSONObject jsonAttributes = json.optJSONObject(ATTRIBUTES);
        // A missing "@attributes" leaves uid null rather than "", so readers must handle both
        // empty forms.
        uid = jsonAttributes != null ? jsonAttributes.optString(UID) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(uid);
    }

    public Competition(Parcel parcel) {
        Name = parcel.readString();
        uid = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Competition> CREATOR = new Parcelable.Creator<Competition>() {
        public Competition createFromParcel(Parcel in) {
            return new Competition(in);
        }

        public Competition[] newArray(int size) {
            return new Competition[size];
        }
    };
}
