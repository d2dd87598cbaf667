/*
 * Flat summary of one fixture: both teams' names, short names, IDs, scores and penalty scores sit
 * side by side as plain fields instead of nested team objects. The JSON constructor reads each key
 * once, with no nested parsing. The Parcel pair writes and reads all nineteen fields in one fixed
 * order.
 */
package com.galvimex.beinmaster.bo.opta.handball_stats.matches;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Match implements Parcelable {
    public final int    Team2Score;
    public final String Team2Name;
    public final String Round;
    public final String Team2ShortName;
    public final String Group;
    public final int    MatchDay;
    public final String Status;
    public final String Time;
    public final String Venue;
    public final int    Team1PenaltyScore;
    public final String Date;
    public final int    Team2ID;
    /**
     * Team IDs are read as int here, while Team1 and Team2 read their ID with optLong. A value
     * beyond the int range is therefore not kept the same way in both places.
     */
    public final int    Team1ID;
    public final String Team1ShortName;
    public final int    Team2PenaltyScore;
    /**
     * MatchID and ID come from two separate keys, "MatchID" and "ID". This class does not link
     * them, so each is -1 independently when its key is missing.
     */
    public final int    MatchID;
    public final int    ID;
    public final int    Team1Score;
    public final String Team1Name;

    private static final String TEAM2SCORE = "Team2Score";
    private static final String TEAM2NAME = "Team2Name";
    private static final String ROUND = "Round";
    private static final String TEAM2SHORTNAME = "Team2ShortName";
    private static final String GROUP = "Group";
    private static final String MATCHDAY = "MatchDay";
    private static final String STATUS = "Status";
    private static final String TIME = "Time";
    private static final String VENUE = "Venue";
    private static final String TEAM1PENALTYSCORE = "Team1PenaltyScore";
    private static final String DATE = "Date";
    private static final String TEAM2ID = "Team2ID";
    private static final String TEAM1ID = "Team1ID";
    private static final String TEAM1SHORTNAME = "Team1ShortName";
    private static final String TEAM2PENALTYSCORE = "Team2PenaltyScore";
    private static final String MATCHID = "MatchID";
    private static final String IDEN = "ID";
    private static final String TEAM1SCORE = "Team1Score";
    private static final String TEAM1NAME = "Team1Name";

    /**
     * Every int field defaults to -1 when its key is missing or not numeric. For example, a
     * fixture without "Team1PenaltyScore" gets -1, which marks an absent value apart from a real
     * score of 0. Every String field falls back to an empty string instead of null.
     */
    public Match(final JSONObject jsonObject) {
        Team2Score = jsonObject.optInt(TEAM2SCORE, -1);
        Team2Name = jsonObject.optString(TEAM2NAME);
        Round = jsonObject.optString(ROUND);
        Team2ShortName = jsonObject.optString(TEAM2SHORTNAME);
        Group = jsonObject.optString(GROUP);
        MatchDay = jsonObject.optInt(MATCHDAY, -1);
        Status = jsonObject.optString(STATUS);
        Time = jsonObject.optString(TIME);
        Venue = jsonObject.optString(VENUE);
        Team1PenaltyScore = jsonObject.optInt(TEAM1PENALTYSCORE, -1);
        Date = jsonObject.optString(DATE);
        Team2ID = jsonObject.optInt(TEAM2ID, -1);
        Team1ID = jsonObject.optInt(TEAM1ID, -1);
        Team1ShortName = jsonObject.optString(TEAM1SHORTNAME);
        Team2PenaltyScore = jsonObject.optInt(TEAM2PENALTYSCORE, -1);
        MatchID = jsonObject.optInt(MATCHID, -1);
        ID = jsonObject.optInt(IDEN, -1);
        Team1Score = jsonObject.optInt(TEAM1SCORE, -1);
        Team1Name = jsonObject.optString(TEAM1NAME);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Team2Score);
        dest.writeString(Team2Name);
        dest.writeString(Round);
        dest.writeString(Team2ShortName);
        dest.writeString(Group);
        dest.writeInt(MatchDay);
        dest.writeString(Status);
        dest.writeString(Time);
        dest.writeString(Venue);
        dest.writeInt(Team1PenaltyScore);
        dest.writeString(Date);
        dest.writeInt(Team2ID);
        dest.writeInt(Team1ID);
        dest.writeString(Team1ShortName);
        dest.writeInt(Team2PenaltyScore);
        dest.writeInt(MatchID);
        dest.writeInt(ID);
        dest.writeInt(Team1Score);
        dest.writeString(Team1Name);
    }

    public static final Creator<Match> CREATOR = new Creator<Match>() {
        public Match createFromParcel(Parcel source) {
            return new Match(source);
        }

        public Match[] newArray(int size) {
            return new Match[size];
        }
    };

    /**
     * Each read consumes the next value in writeToParcel's order. The types must also line up,
     * because reading a string where an int was written misaligns every field after it.
     */
    public Match(Parcel in) {
        Team2Score = in.readInt();
        Team2Name = in.readString();
        Round = in.readString();
        Team2ShortName = in.readString();
        Group = in.readString();
        MatchDay = in.readInt();
        Status = in.readString();
        Time = in.readString();
        Venue = in.readString();
        Team1PenaltyScore = in.readInt();
        Date = in.readString();
        Team2ID = in.readInt();
        Team1ID = in.readInt();
        Team1ShortName = in.readString();
        Team2PenaltyScore = in.readInt();
        MatchID = in.readInt();
        ID = in.readInt();
        Team1Score = in.readInt();
        Team1Name = in.readString();
    }
}
