/*
 * Holds one match's period and kick-off date, read from JSON that was converted from XML, and
 * carries both through a Parcel. The JSON constructor reads each field once. The Parcel
 * constructor reads them back in the order writeToParcel wrote them, Period before Date.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The "MatchInfo" of an F9 match: its period ("Period" of "@attributes", e.g. "FirstHalf",
 * "HalfTime", "FullTime", "ShootOut") and its kick-off date ("Date", e.g. "20240115T193000").
 */
public class MatchInfo implements Parcelable {

    private static final String ATTRIBUTES = "@attributes";
    private static final String PERIOD = "Period";
    private static final String DATE = "Date";

    public final String Period;
    public final String Date;

    public MatchInfo(JSONObject json) {
        JSONObject jsonAttributes = json.optJSONObject(ATTRIBUTES);
        // Period is null without "@attributes"; both are "" when only their key is missing.
        Period = jsonAttributes != null ? jsonAttributes.optString(PERIOD) : null;
        // Date comes either as an object holding its text under "@value" or as a plain string.
        // {"Date":{"@value":"x"}} and {"Date":"x"} both give "x".
        JSONObject jsonDate = json.optJSONObject(DATE);
        Date = jsonDate != null ? jsonDate.optString("@value") : json.optString(DATE);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Period);
        dest.writeString(Date);
    }

    /**
     * Must read in the same order writeToParcel writes; swapping either side would exchange the
     * period and the date.
     */
    public MatchInfo(Parcel parcel) {
        Period = parcel.readString();
        Date = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MatchInfo> CREATOR = new Parcelable.Creator<MatchInfo>() {
        public MatchInfo createFromParcel(Parcel in) {
            return new MatchInfo(in);
        }

        public MatchInfo[] newArray(int size) {
            return new MatchInfo[size];
        }
    };
}
