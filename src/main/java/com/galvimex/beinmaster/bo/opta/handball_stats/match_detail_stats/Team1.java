/*
 * Parses one side of a match from JSON: its scalar fields, the "Players" array as Player objects,
 * and an optional team-level Stats. The same fields round-trip through a Parcel. The player list
 * is written as a generic list and rebuilt with the Player class loader.
 */
package com.galvimex.beinmaster.bo.opta.handball_stats.match_detail_stats;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Team1 implements Parcelable {
    public final int                                Goals;
    public final String                             Name;
    public final String                             Manager;
    public final String                             ShortName;
    public final ArrayList<Player>                  players;
    public final long                               ID;
    public final Stats                              stats;
    public final int                                CurrentPeriodScore;
    public final int                                PenaltyScore;

    private static final String GOALS = "Goals";
    private static final String NAME = "Name";
    private static final String MANAGER = "Manager";
    private static final String SHORTNAME = "ShortName";
    private static final String PLAYERS = "Players";
    private static final String IDEN = "ID";
    private static final String STATS = "Stats";
    private static final String CURRENTPERIODSCORE = "CurrentPeriodScore";
    private static final String PENALTYSCORE = "PenaltyScore";

    /**
     * Numbers missing from the JSON become -1, so a Goals of -1 means there was no usable "Goals"
     * key, not a negative score.
     */
    public Team1(final JSONObject jsonObject) {
        Goals = jsonObject.optInt(GOALS, -1);
        Name = jsonObject.optString(NAME);
        Manager = jsonObject.optString(MANAGER);
        ShortName = jsonObject.optString(SHORTNAME);

        // players is never null. With no "Players" array it stays empty; with a three-entry array
        // it gets three Player objects in array order.
        players = new ArrayList<Player>();
        JSONArray array = jsonObject.optJSONArray(PLAYERS);
        if (array != null) {
            for (int index = 0; index < array.length(); index++) {
                players.add(new Player(array.optJSONObject(index)));
            }
        }

        ID = jsonObject.optLong(IDEN, -1);
        JSONObject objectStats = jsonObject.optJSONObject(STATS);
        if (objectStats != null) {
            stats = new Stats(objectStats);
        } else {
            stats = null;
        }
        CurrentPeriodScore = jsonObject.optInt(CURRENTPERIODSCORE, -1);
        PenaltyScore = jsonObject.optInt(PENALTYSCORE, -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Goals);
        dest.writeString(Name);
        dest.writeString(Manager);
        dest.writeString(ShortName);
        // writeList writes the list size and then each Player as a typed value, which readList in
        // the Parcel constructor needs to rebuild them.
        dest.writeList(players);
        dest.writeLong(ID);
        dest.writeParcelable(stats, 0);
        dest.writeInt(CurrentPeriodScore);
        dest.writeInt(PenaltyScore);
    }

    public static final Creator<Team1> CREATOR = new Creator<Team1>() {
        public Team1 createFromParcel(Parcel source) {
            return new Team1(source);
        }

        public Team1[] newArray(int size) {
            return new Team1[size];
        }
    };

    /**
     * Reads must follow writeToParcel's order and types exactly. Otherwise each later field takes
     * bytes meant for another.
     */
    public Team1(Parcel in) {
        Goals = in.readInt();
        Name = in.readString();
        Manager = in.readString();
        ShortName = in.readString();
        // readList appends into the list it is given, so an empty list is created first.
        players = new ArrayList<Player>();
        in.readList(players, Player.class.getClassLoader());
        ID = in.readLong();
        stats = in.readParcelable(Stats.class.getClassLoader());
        CurrentPeriodScore = in.readInt();
        PenaltyScore = in.readInt();
    }
}
