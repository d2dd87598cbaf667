/*
 * Wraps one stat entry: its "@value" text and an optional attributes object parsed into a
 * TeamDataStatAttribute. Parcelable support writes the value first, then the nested attributes.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TeamDataStat implements Parcelable {

    private static final String ATTRIBUTES = "@attributes";
    private static final String VALUE = "@value";

    public final String value;
    public final TeamDataStatAttribute attributes;

    public TeamDataStat(JSONObject json) {
        // A missing value yields an empty string, not null, on the JSON path.
        this.value = json.optString(VALUE);
        JSONObject jsonAttributes = json.optJSONObject(ATTRIBUTES);
        this.attributes = jsonAttributes != null ? new TeamDataStatAttribute(jsonAttributes) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.value);
        // A null attributes object is written as null and comes back as null from readParcelable.
        dest.writeParcelable(this.attributes, 0);
    }

    public TeamDataStat(Parcel source) {
        this.value = source.readString();
        this.attributes = source.readParcelable(TeamDataStatAttribute.class.getClassLoader());
    }

    public static final Parcelable.Creator<TeamDataStat> CREATOR = new Parcelable.Creator<TeamDataStat>() {
        @Override
        public TeamDataStat createFromParcel(final Parcel source) {
            return new TeamDataStat(source);
        }

        @Override
        public TeamDataStat[] newArray(final int size) {
            return new TeamDataStat[size];
        }
    };

    @Override
    public String toString() {
        return attributes != null ? attributes.Type : super.toString();
    }
}
