/*
 * Mirrors Team1 field for field: it parses the other side of a match from JSON, including its
 * "Players" array and optional Stats, and round-trips the same values through a Parcel. Because
 * the two classes are separate copies, a change to one parsing or parcel order has to be repeated
 * in the other. Otherwise the two teams will parse differently.
 */
package com.galvimex.beinmaster.bo.opta.handball_stats.match_detail_stats;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Team2 implements Parcelable {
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
     * Any numeric key absent or non-numeric in the JSON yields -1. For example, no "PenaltyScore"
     * gives PenaltyScore -1 rather than 0.
     */
    public Team2(final JSONObject jsonObject) {
        Goals = jsonObject.optInt(GOALS, -1);
        Name = jsonObject.optString(NAME);
        Manager = jsonObject.optString(MANAGER);
        ShortName = jsonObject.optString(SHORTNAME);

        // The list always exists. Each JSON array entry adds one Player in order, and a missing
        // array leaves the list empty.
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
        // The list is written with writeList, and each Player goes in as a Parcelable value
        // together with its class name.
        dest.writeList(players);
        dest.writeLong(ID);
        dest.writeParcelable(stats, 0);
        dest.writeInt(CurrentPeriodScore);
        dest.writeInt(PenaltyScore);
    }

    public static final Creator<Team2> CREATOR = new Creator<Team2>() {
        public Team2 createFromParcel(Parcel source) {
            return new Team2(source);
        }

        public Team2[] newArray(int size) {
            return new Team2[size];
        }
    };

    /**
     * Reading order and types must match writeToParcel one for one, since the Parcel carries no
     * keys to realign on.
     */
    public Team2(Parcel in) {
        Goals = in.readInt();
        Name = in.readString();
        Manager = in.readString();
        ShortName = in.readString();
        // readList fills an existing list, so it must be created before the call.
        players = new ArrayList<Player>();
        in.readList(players, Player.class.getClassLoader());
        ID = in.readLong();
        stats = in.readParcelable(Stats.class.getClassLoader());
        CurrentPeriodScore = in.readInt();
        PenaltyScore = in.readInt();
    }
}
