/*
 * Holds the match information attributes of one JSON object and lets them travel between Android
 * components as a Parcelable. The JSON constructor reads seven keys. It fills a missing string
 * with the empty string and a missing number with -1. The Parcel constructor restores exactly what
 * writeToParcel wrote, so both must list the fields in the same order and with the same types.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MatchInfoAttributes implements Parcelable {
    /**
     * JSON keys are matched with exact case, so a feed sending matchDay instead of MatchDay leaves
     * that field at -1.
     */
    private final static String ROUNDTYPE = "RoundType";
    private final static String PERIOD = "Period";
    private final static String MATCHTYPE = "MatchType";
    private final static String MATCHDAY = "MatchDay";
    private final static String GROUPNAME = "GroupName";
    private final static String ROUNDNUMBER = "RoundNumber";
    private final static String VENUE_ID = "Venue_id";

    public final String RoundType, Period, MatchType, GroupName;
    public final int MatchDay, RoundNumber;
    public final long Venue_id;

    public MatchInfoAttributes(JSONObject jsonObject) {
        this.RoundType = jsonObject.optString(ROUNDTYPE);
        this.Period = jsonObject.optString(PERIOD);
        this.MatchType = jsonObject.optString(MATCHTYPE);
        // optInt also converts a numeric string, so "5" gives 5, while a missing or non-numeric
        // value gives -1.
        this.MatchDay = jsonObject.optInt(MATCHDAY, -1);
        this.GroupName = jsonObject.optString(GROUPNAME);
        this.RoundNumber = jsonObject.optInt(ROUNDNUMBER, -1);
        this.Venue_id = jsonObject.optLong(VENUE_ID, -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is three strings, an int, a string, an int, then a long, and the Parcel
        // constructor reads back in that same order.
        dest.writeString(RoundType);
        dest.writeString(Period);
        dest.writeString(MatchType);
        dest.writeInt(MatchDay);
        dest.writeString(GroupName);
        dest.writeInt(RoundNumber);
        dest.writeLong(Venue_id);
    }

    public MatchInfoAttributes(Parcel parcel) {
        this.RoundType = parcel.readString();
        this.Period = parcel.readString();
        this.MatchType = parcel.readString();
        this.MatchDay = parcel.readInt();
        this.GroupName = parcel.readString();
        this.RoundNumber = parcel.readInt();
        this.Venue_id = parcel.readLong();
    }

    public static final Creator<MatchInfoAttributes> CREATOR = new Creator<MatchInfoAttributes>() {
        public MatchInfoAttributes createFromParcel(Parcel in) {
            return new MatchInfoAttributes(in);
        }

        public MatchInfoAttributes[] newArray(int size) {
            return new MatchInfoAttributes[size];
        }
    };
}
