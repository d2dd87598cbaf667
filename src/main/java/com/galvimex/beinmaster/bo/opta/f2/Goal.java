/*
 * Represents one goal: the text under "@value" and an optional GoalAttributes built from
 * "@attributes", with matching Parcel write and read.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Goal implements Parcelable {

    private static final String ATTRIBUTES = "@attributes";
    private static final String VALUE = "@value";
    public final String value;
    public final GoalAttributes attributes;

    public Goal(JSONObject values) {
        // value becomes an empty string when "@value" is missing.
        value = values.optString(VALUE);
        final JSONObject attributesJO = values.optJSONObject(ATTRIBUTES);
        // attributes stays null when "@attributes" is absent or is not an object.
        attributes = attributesJO != null ? new GoalAttributes(attributesJO) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeParcelable(attributes, 0);
    }

    public Goal(Parcel in) {
        // Reads the string and then the attributes, the same order writeToParcel used; swapping
        // them would misread the Parcel.
        value = in.readString();
        attributes = in.readParcelable(GoalAttributes.class.getClassLoader());
    }

    public static final Creator<Goal> CREATOR = new Creator<Goal>() {

        @Override
        public Goal createFromParcel(Parcel source) {
            return new Goal(source);
        }

        @Override
        public Goal[] newArray(int size) {
            return new Goal[size];
        }
    };
}
