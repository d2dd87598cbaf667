/*
 * Holds the details of one handball match read from a JSON object and copies them through a
 * Parcel. Missing values fall back to the defaults of org.json's opt methods: strings become
 * empty, numbers become -1, and either team becomes null. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them.
 */
package com.galvimex.beinmaster.bo.opta.handball_stats.match_detail;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MatchDetail implements Parcelable {

    /**
     * These are case-sensitive JSON keys of the match object.
     */
    private static final String STATUS = "Status";
    private static final String GROUP = "Group";
    private static final String VENUE = "Venue";
    private static final String TIME = "Time";
    private static final String MINUTES = "Minutes";
    private static final String DATE = "Date";
    private static final String MAINREFEREE = "MainReferee";
    private static final String MATCHID = "MatchID";
    private static final String ROUND = "Round";
    private static final String SECONDS = "Seconds";
    private static final String TEAM2 = "Team2";
    private static final String MATCHDAY = "MatchDay";
    private static final String TEAM1 = "Team1";

    public static final Parcelable.Creator<MatchDetail> CREATOR = new Parcelable.Creator<MatchDetail>() {
        @Override
        public MatchDetail createFromParcel(Parcel in) {
            return new MatchDetail(in);
        }

        @Override
        public MatchDetail[] newArray(int size) {
            return new MatchDetail[size];
        }
    };
    public final String Status;
    public final String Group;
    public final String Venue;
    public final String Time;
    public final int Minutes;
    public final String Date;
    public final String MainReferee;
    public final int MatchID;
    public final String Round;
    public final int Seconds;
    /**
     * This is null when the JSON had no Team2 object, so callers must check it before use.
     */
    public final Team2 team2;
    public final int MatchDay;
    /**
     * This is null when the JSON had no Team1 object.
     */
    public final Team1 team1;

    public MatchDetail(JSONObject jsonObj) {
        this.Status = jsonObj.optString(STATUS);
        this.Group = jsonObj.optString(GROUP);
        this.Venue = jsonObj.optString(VENUE);
        this.Time = jsonObj.optString(TIME);
        // A value of -1 marks a missing or non-numeric value, which keeps a real 0 minutes
        // distinct from an absent one.
        this.Minutes = jsonObj.optInt(MINUTES, -1);
        this.Date = jsonObj.optString(DATE);
        this.MainReferee = jsonObj.optString(MAINREFEREE);
        this.MatchID = jsonObj.optInt(MATCHID, -1);
        this.Round = jsonObj.optString(ROUND);
        this.Seconds = jsonObj.optInt(SECONDS, -1);

        // optJSONObject returns null for a missing key or a value that is not an object, which
        // leaves team2 null instead of throwing.
        final JSONObject team2Obj = jsonObj.optJSONObject(TEAM2);
        this.team2 = team2Obj != null ? new Team2(team2Obj) : null;

        this.MatchDay = jsonObj.optInt(MATCHDAY, -1);

        final JSONObject team1Obj = jsonObj.optJSONObject(TEAM1);
        this.team1 = team1Obj != null ? new Team1(team1Obj) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Status);
        dest.writeString(this.Group);
        dest.writeString(this.Venue);
        dest.writeString(this.Time);
        dest.writeInt(this.Minutes);
        dest.writeString(this.Date);
        dest.writeString(this.MainReferee);
        dest.writeInt(this.MatchID);
        dest.writeString(this.Round);
        dest.writeInt(this.Seconds);
        // writeParcelable also records null, so an absent team comes back as null. Team2 sits
        // between Seconds and MatchDay, and the reading constructor keeps that same position.
        dest.writeParcelable(this.team2, 0);
        dest.writeInt(this.MatchDay);
        dest.writeParcelable(this.team1, 0);
    }

    /**
     * Any change to field order in writeToParcel must be mirrored here, or every later field reads
     * the wrong data.
     */
    public MatchDetail(Parcel in) {
        this.Status = in.readString();
        this.Group = in.readString();
        this.Venue = in.readString();
        this.Time = in.readString();
        this.Minutes = in.readInt();
        this.Date = in.readString();
        this.MainReferee = in.readString();
        this.MatchID = in.readInt();
        this.Round = in.readString();
        this.Seconds = in.readInt();
        this.team2 = in.readParcelable(Team2.class.getClassLoader());
        this.MatchDay = in.readInt();
        this.team1 = in.readParcelable(Team1.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
