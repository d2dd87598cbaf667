/*
 * Builds a squad player from JSON: a nested PersonName object plus the Position and uID
 * attributes. The name is parcelled as a nested parcelable ahead of the two strings, and the
 * Parcel constructor reads them back in that order.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Player implements Parcelable {

    private static final String PERSONNAME = "PersonName";
    private static final String ATTRIBUTES = "@attributes";
    private static final String POSITION = "Position";
    private static final String UID = "uID";

    public final PersonName personName;
    public final String Position;
    public final String uID;

    public Player(JSONObject json) {
        JSONObject jsonPersonName = json.optJSONObject(PERSONNAME);
        // personName is null when the PersonName object is absent, so callers must check it before
        // reading names.
        personName = jsonPersonName != null ? new PersonName(jsonPersonName) : null;
        JSONObject jsonAttributes = json.optJSONObject(ATTRIBUTES);
        // Both strings are null only when @attributes is missing; a missing key inside it gives an
        // empty string.
        Position = jsonAttributes != null ? jsonAttributes.optString(POSITION) : null;
        uID = jsonAttributes != null ? jsonAttributes.optString(UID) : null;
    }

    // Parcelable side

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(personName, 0);
        dest.writeString(Position);
        dest.writeString(uID);
    }

    public Player(Parcel parcel) {
        personName = parcel.readParcelable(PersonName.class.getClassLoader());
        Position = parcel.readString();
        uID = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Player> CREATOR = new Parcelable.Creator<Player>() {
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        public Player[] newArray(int size) {
            return new Player[size];
        }
    };
}
