/*
 * A goal built either from a JSON entry or from text values, then completed through setters.
 * Sorting compares minutes only. Parceling keeps PlayerRef, PlayerName, time, teamA and csc in
 * that order.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A goal, from the "@attributes" of a team's "Goal" entry or built from a commentary message; the
 * scorer's name, whether it counts for team A (home) and whether it is an own goal are set by the
 * feed that matches it to a player.
 */
public class Goal implements Parcelable, Comparable<Goal> {

    private static final String ATTRIBUTES = "@attributes";
    private static final String PLAYERREF = "PlayerRef";
    private static final String TIME = "Time";

    public String PlayerRef;
    public String PlayerName;
    public int time;
    public boolean teamA;
    public boolean csc;

    /**
     * Only PlayerRef and time come from JSON. PlayerName stays null, and teamA and csc stay false,
     * until the setters run.
     */
    public Goal(JSONObject json) {
        JSONObject jsonAttributes = json != null ? json.optJSONObject(ATTRIBUTES) : null;
        PlayerRef = jsonAttributes != null ? jsonAttributes.optString(PLAYERREF) : "";
        // Missing attributes give -1. A present but non-numeric Time gives 0 through optInt.
        time = jsonAttributes != null ? jsonAttributes.optInt(TIME) : -1;
    }

    /**
     * A goal of a commentary message: the minute comes as text; text that is no whole number
     * gives -1.
     */
    public Goal(String playerName, String time, String playerRef, boolean teamA) {
        this.PlayerName = playerName;
        this.PlayerRef = playerRef;
        this.teamA = teamA;
        int minute = -1;
        try {
            // parseInt rejects surrounding spaces and text such as "45+2", and throws
            // NumberFormatException for null. All of these leave the minute at -1.
            minute = Integer.parseInt(time);
        } catch (NumberFormatException e) {
            // no minute
        }
        this.time = minute;
    }

    public void setPlayerName(String playerName) {
        PlayerName = playerName;
    }

    public void setCsc(boolean csc) {
        this.csc = csc;
    }

    public void setTeamA(boolean teamA) {
        this.teamA = teamA;
    }

    /**
     * The minute as shown, e.g. "45'".
     */
    public String getTime() {
        return time + "'";
    }

    public String getDisplayTime(Context context) {
        return getTime();
    }

    /**
     * Goals sort by minute, earliest first.
     */
    @Override
    public int compareTo(Goal other) {
        // Integer.compare does not overflow the way subtraction can. Goals without a minute (-1)
        // sort before all others.
        return Integer.compare(time, other.time);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PlayerRef);
        dest.writeString(PlayerName);
        dest.writeInt(time);
        // Booleans travel as the ints 1 or 0; the Parcel constructor treats only 1 as true.
        dest.writeInt(teamA ? 1 : 0);
        dest.writeInt(csc ? 1 : 0);
    }

    public Goal(Parcel parcel) {
        PlayerRef = parcel.readString();
        PlayerName = parcel.readString();
        time = parcel.readInt();
        teamA = parcel.readInt() == 1;
        csc = parcel.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Goal> CREATOR = new Parcelable.Creator<Goal>() {
        public Goal createFromParcel(Parcel in) {
            return new Goal(in);
        }

        public Goal[] newArray(int size) {
            return new Goal[size];
        }
    };
}
