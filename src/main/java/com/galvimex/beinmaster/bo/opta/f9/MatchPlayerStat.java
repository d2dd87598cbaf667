/*
 * Holds one player statistic from JSON: the @value string, plus an optional @attributes object
 * parsed into a SoccerDocumentAttribute whose type identifies the statistic. It is parcelled as
 * the string followed by the nested parcelable.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MatchPlayerStat implements Parcelable {

    private static final String VALUE = "@value";
    private static final String ATTRIBUTES = "@attributes";

    public final String value;
    public final SoccerDocumentAttribute attributes;

    public MatchPlayerStat(JSONObject json) {
        // A missing @value gives an empty string, not null.
        value = json.optString(VALUE);
        JSONObject jsonAttributes = json.optJSONObject(ATTRIBUTES);
        // This is null when @attributes is absent; MatchPlayer checks for that before reading the
        // type.
        attributes = jsonAttributes != null ? new SoccerDocumentAttribute(jsonAttributes) : null;
    }

    // Parcelable side

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        // writeParcelable writes a null marker when attributes is null, so readParcelable gives
        // null back.
        dest.writeParcelable(attributes, 0);
    }

    public MatchPlayerStat(Parcel parcel) {
        value = parcel.readString();
        attributes = parcel.readParcelable(SoccerDocumentAttribute.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MatchPlayerStat> CREATOR = new Parcelable.Creator<MatchPlayerStat>() {
        public MatchPlayerStat createFromParcel(Parcel in) {
            return new MatchPlayerStat(in);
        }

        public MatchPlayerStat[] newArray(int size) {
            return new MatchPlayerStat[size];
        }
    };
}
