/*
 * Represents a team official: an optional nested PersonName plus a type and uID taken from the
 * "@attributes" object. It is Parcelable so it can be nested inside a Team.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TeamOfficial implements Parcelable {

    private static final String ATTRIBUTES = "@attributes";
    private static final String PERSONNAME = "PersonName";
    private static final String TYPE = "Type";
    private static final String UID = "uID";

    public final PersonName personName;
    public final String type;
    public final String uID;

    public TeamOfficial(JSONObject json) {
        // PersonName is optional; a missing or non-object value leaves personName null.
        JSONObject jsonPersonName = json.optJSONObject(PERSONNAME);
        this.personName = jsonPersonName != null ? new PersonName(jsonPersonName) : null;
        // Without attributes both strings stay null, but with attributes and a missing key they
        // become empty strings, so callers must handle both cases.
        JSONObject jsonAttributes = json.optJSONObject(ATTRIBUTES);
        this.type = jsonAttributes != null ? jsonAttributes.optString(TYPE) : null;
        this.uID = jsonAttributes != null ? jsonAttributes.optString(UID) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The nested PersonName goes first and may be null. The Parcel constructor must read it
        // first, with the PersonName class loader, to stay aligned.
        dest.writeParcelable(this.personName, 0);
        dest.writeString(this.type);
        dest.writeString(this.uID);
    }

    public TeamOfficial(Parcel source) {
        this.personName = source.readParcelable(PersonName.class.getClassLoader());
        this.type = source.readString();
        this.uID = source.readString();
    }

    public static final Parcelable.Creator<TeamOfficial> CREATOR = new Parcelable.Creator<TeamOfficial>() {
        @Override
        public TeamOfficial createFromParcel(final Parcel source) {
            return new TeamOfficial(source);
        }

        @Override
        public TeamOfficial[] newArray(final int size) {
            return new TeamOfficial[size];
        }
    };
}
