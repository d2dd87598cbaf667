/*
 * Holds five text values and a competition id from a results block's JSON attributes and moves
 * them through Parcels. Text fields read with optString, so after JSON parsing they are empty
 * rather than null when a key is missing. The id falls back to -1. The Parcel constructor rebuilds
 * the fields from the same fixed write order.
 */
package com.galvimex.beinmaster.bo.opta.f26;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ResultsAttributes implements Parcelable {
    public final String latest;
    public final String ko_time;
    public final String comp_name;
    public final String date;
    public final String last_match;
    public final int comp_id;

    private static final String LASTEST = "latest";
    private static final String KO_TIME = "ko-time";
    private static final String COMP_NAME = "comp-name";
    private static final String DATE = "date";
    private static final String LAST_MATCH = "last-match";
    private static final String COMP_ID = "comp-id";

    public ResultsAttributes(JSONObject object) {
        // Each optString call returns an empty string for an absent key, so these text fields are
        // never null after JSON parsing.
        latest = object.optString(LASTEST);
        ko_time = object.optString(KO_TIME);
        comp_name = object.optString(COMP_NAME);
        date = object.optString(DATE);
        last_match = object.optString(LAST_MATCH);
        // comp_id is -1 when the key is missing or its value is not a number.
        comp_id = object.optInt(COMP_ID, -1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings followed by the int; a new field must go in the same position here and in
        // the Parcel constructor.
        dest.writeString(latest);
        dest.writeString(ko_time);
        dest.writeString(comp_name);
        dest.writeString(date);
        dest.writeString(last_match);
        dest.writeInt(comp_id);
    }

    /**
     * Reads the five strings and then the int, matching writeToParcel exactly; reading comp_id
     * earlier would take its value from a string slot.
     */
    public ResultsAttributes(Parcel in) {
        latest = in.readString();
        ko_time = in.readString();
        comp_name = in.readString();
        date = in.readString();
        last_match = in.readString();
        comp_id = in.readInt();
    }

    public static final Creator<ResultsAttributes> CREATOR = new Creator<ResultsAttributes>() {
        public ResultsAttributes createFromParcel(Parcel in) {
            return new ResultsAttributes(in);
        }

        public ResultsAttributes[] newArray(int size) {
            return new ResultsAttributes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
