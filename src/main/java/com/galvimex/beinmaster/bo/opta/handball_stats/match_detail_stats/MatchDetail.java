/*
 * Builds an immutable snapshot of one match's details from a JSON object and carries it between
 * Android components as a Parcel. The JSON constructor reads the top-level fields and hands the
 * "Team1" and "Team2" objects to Team1 and Team2. Those in turn build Player and Stats objects, so
 * one call parses the whole tree. A Parcel stores no field names, so writeToParcel and the Parcel
 * constructor must visit the fields in exactly the same order.
 */
package com.galvimex.beinmaster.bo.opta.handball_stats.match_detail_stats;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MatchDetail implements Parcelable {
    public final String MainReferee;
    public final String Round;
    public final String Group;
    public final int MatchDay;
    public final String Status;
    public final String Time;
    public final String Venue;
    public final String Date;
    public final int Seconds;
    public final int Minutes;
    public final Team1 team1;
    public final Team2 team2;
    public final int MatchID;

    private static final String MAINREFEREE = "MainReferee";
    private static final String ROUND = "Round";
    private static final String GROUP = "Group";
    private static final String MATCHDAY = "MatchDay";
    private static final String STATUS = "Status";
    private static final String TIME = "Time";
    private static final String VENUE = "Venue";
    private static final String DATE = "Date";
    private static final String SECONDS = "Seconds";
    private static final String MINUTES = "Minutes";
    private static final String TEAM1 = "Team1";
    private static final String TEAM2 = "Team2";
    private static final String MATCHID = "MatchID";

    /**
     * Missing keys never throw here. Text fields fall back to an empty string and numeric fields
     * to -1, so a MatchDay of -1 means the key was absent or not numeric, not a real value.
     */
    public MatchDetail(final JSONObject jsonObject) {
        MainReferee = jsonObject.optString(MAINREFEREE);
        Round = jsonObject.optString(ROUND);
        Group = jsonObject.optString(GROUP);
        MatchDay = jsonObject.optInt(MATCHDAY, -1);
        Status = jsonObject.optString(STATUS);
        Time = jsonObject.optString(TIME);
        Venue = jsonObject.optString(VENUE);
        Date = jsonObject.optString(DATE);
        Seconds = jsonObject.optInt(SECONDS, -1);
        Minutes = jsonObject.optInt(MINUTES, -1);

        // A missing or non-object "Team1" leaves team1 null, so callers must null-check both teams
        // before reading them.
        JSONObject objectTeam1 = jsonObject.optJSONObject(TEAM1);
        if (objectTeam1 != null) {
            team1 = new Team1(objectTeam1);
        } else {
            team1 = null;
        }

        JSONObject objectTeam2 = jsonObject.optJSONObject(TEAM2);
        if (objectTeam2 != null) {
            team2 = new Team2(objectTeam2);
        } else {
            team2 = null;
        }

        MatchID = jsonObject.optInt(MATCHID, -1);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(MainReferee);
        dest.writeString(Round);
        dest.writeString(Group);
        dest.writeInt(MatchDay);
        dest.writeString(Status);
        dest.writeString(Time);
        dest.writeString(Venue);
        dest.writeString(Date);
        dest.writeInt(Seconds);
        dest.writeInt(Minutes);
        // writeParcelable stores the class name before the contents. For a null team it writes a
        // null marker, which readParcelable turns back into null.
        dest.writeParcelable(team1, 0);
        dest.writeParcelable(team2, 0);
        dest.writeInt(MatchID);
    }

    public static final Creator<MatchDetail> CREATOR = new Creator<MatchDetail>() {
        public MatchDetail createFromParcel(Parcel source) {
            return new MatchDetail(source);
        }

        public MatchDetail[] newArray(int size) {
            return new MatchDetail[size];
        }
    };

    /**
     * Reads follow the same order writeToParcel wrote. Adding, removing or reordering a field on
     * only one side shifts every later read onto the wrong values.
     */
    public MatchDetail(Parcel in) {
        MainReferee = in.readString();
        Round = in.readString();
        Group = in.readString();
        MatchDay = in.readInt();
        Status = in.readString();
        Time = in.readString();
        Venue = in.readString();
        Date = in.readString();
        Seconds = in.readInt();
        Minutes = in.readInt();
        // The class loader lets the Parcel resolve the class name that writeParcelable stored for
        // each team.
        team1 = in.readParcelable(Team1.class.getClassLoader());
        team2 = in.readParcelable(Team2.class.getClassLoader());
        MatchID = in.readInt();
    }
}
