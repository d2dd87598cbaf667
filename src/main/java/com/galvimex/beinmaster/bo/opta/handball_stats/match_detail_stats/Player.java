/*
 * Holds one player's name, jersey number, numeric ID, position and optional Stats. It is filled
 * either from a JSON object or from a Parcel that writeToParcel wrote in the same field order.
 */
package com.galvimex.beinmaster.bo.opta.handball_stats.match_detail_stats;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Player implements Parcelable {
    public final String  Name;
    public final int     JerseyNum;
    public final long    ID;
    public final String  Position;
    public final Stats   stats;

    private static final String NAME = "Name";
    private static final String JERSEYNUM = "JerseyNum";
    private static final String IDEN = "ID";
    private static final String POSITION = "Position";
    private static final String STATS = "Stats";

    /**
     * Absent numeric keys become -1, so a player with no "JerseyNum" gets JerseyNum -1. Absent
     * text keys become an empty string, and a missing "Stats" object leaves stats null.
     */
    public Player(final JSONObject jsonObject) {
        Name = jsonObject.optString(NAME);
        JerseyNum = jsonObject.optInt(JERSEYNUM, -1);
        ID = jsonObject.optLong(IDEN, -1);
        Position = jsonObject.optString(POSITION);

        JSONObject objectStats = jsonObject.optJSONObject(STATS);
        if (objectStats != null) {
            stats = new Stats(objectStats);
        } else {
            stats = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeInt(JerseyNum);
        dest.writeLong(ID);
        dest.writeString(Position);
        dest.writeParcelable(stats, 0);
    }

    public static final Creator<Player> CREATOR = new Creator<Player>() {
        public Player createFromParcel(Parcel source) {
            return new Player(source);
        }

        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    /**
     * Field order must mirror writeToParcel, and ID is read with readLong to match the writeLong
     * on the other side.
     */
    public Player(Parcel in) {
        Name = in.readString();
        JerseyNum = in.readInt();
        ID = in.readLong();
        Position = in.readString();
        stats = in.readParcelable(Stats.class.getClassLoader());
    }
}
