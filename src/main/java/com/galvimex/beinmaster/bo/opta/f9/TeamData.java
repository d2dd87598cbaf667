/*
 * Parses one side's match data from the JSON feed. Substitutions, bookings, goals and stats become
 * lists, alongside an optional lineup and missed penalty, and the score, shoot-out score, side and
 * team reference come from the "@attributes" object. While walking the stats it also pulls out the
 * formation used, keeping only its digits. The Parcelable methods write and read eleven fields in
 * one matching order, nesting each child through its own Parcelable code, so the parsed tree can
 * be passed between components and rebuilt.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamData implements Parcelable {

    private static final String ATTRIBUTES = "@attributes";
    private static final String BOOKING = "Booking";
    private static final String FORMATION = "formation_used";
    private static final String GOAL = "Goal";
    private static final String MISSEDPENALTY = "MissedPenalty";
    private static final String PLAYERLINEUP = "PlayerLineUp";
    private static final String SCORE = "Score";
    private static final String SHOOT_OUT_SCORE = "ShootOutScore";
    private static final String SIDE = "Side";
    private static final String STAT = "Stat";
    private static final String SUBSTITUTION = "Substitution";
    private static final String TEAMREF = "TeamRef";

    public final ArrayList<Substitution> substitution;
    public final PlayerLineUp playerLineUp;
    public final MissedPenalty missedPenalty;
    public final int score;
    public final int shootOutScore;
    public final String side;
    /**
     * This is not final because it is assigned only inside the stat loop, and only when a
     * formation stat is found; otherwise it stays null after JSON parsing.
     */
    public String formation;
    public final String teamRef;
    public final ArrayList<Booking> booking;
    public final ArrayList<Goal> goal;
    public final ArrayList<TeamDataStat> stat;

    public TeamData(JSONObject json) {
        this.substitution = new ArrayList<>();
        // A key can hold an array when there are several entries or a single object when there is
        // one. Both cases end as a list, and a missing key gives an empty list; bookings, goals
        // and stats below follow the same pattern.
        JSONArray jsonSubstitution = json.optJSONArray(SUBSTITUTION);
        if (jsonSubstitution != null) {
            for (int i = 0; i < jsonSubstitution.length(); i++) {
                this.substitution.add(new Substitution(jsonSubstitution.optJSONObject(i)));
            }
        } else {
            JSONObject jsonSubstitution1 = json.optJSONObject(SUBSTITUTION);
            if (jsonSubstitution1 != null) {
                this.substitution.add(new Substitution(jsonSubstitution1));
            }
        }

        JSONObject jsonPlayerLineUp = json.optJSONObject(PLAYERLINEUP);
        this.playerLineUp = jsonPlayerLineUp != null ? new PlayerLineUp(jsonPlayerLineUp) : null;
        JSONObject jsonMissedPenalty = json.optJSONObject(MISSEDPENALTY);
        this.missedPenalty = jsonMissedPenalty != null ? new MissedPenalty(jsonMissedPenalty) : null;
        JSONObject jsonAttributes = json.optJSONObject(ATTRIBUTES);
        // A default of -1 separates a missing score from a real score of 0.
        this.score = jsonAttributes != null ? jsonAttributes.optInt(SCORE, -1) : -1;
        this.shootOutScore = jsonAttributes != null ? jsonAttributes.optInt(SHOOT_OUT_SCORE, -1) : -1;
        this.side = jsonAttributes != null ? jsonAttributes.optString(SIDE) : null;
        this.teamRef = jsonAttributes != null ? jsonAttributes.optString(TEAMREF) : null;

        this.booking = new ArrayList<>();
        JSONArray jsonBooking = json.optJSONArray(BOOKING);
        if (jsonBooking != null) {
            for (int i = 0; i < jsonBooking.length(); i++) {
                this.booking.add(new Booking(jsonBooking.optJSONObject(i)));
            }
        } else {
            JSONObject jsonBooking1 = json.optJSONObject(BOOKING);
            if (jsonBooking1 != null) {
                this.booking.add(new Booking(jsonBooking1));
            }
        }

        this.goal = new ArrayList<>();
        JSONArray jsonGoal = json.optJSONArray(GOAL);
        if (jsonGoal != null) {
            for (int i = 0; i < jsonGoal.length(); i++) {
                this.goal.add(new Goal(jsonGoal.optJSONObject(i)));
            }
        } else {
            JSONObject jsonGoal1 = json.optJSONObject(GOAL);
            if (jsonGoal1 != null) {
                this.goal.add(new Goal(jsonGoal1));
            }
        }

        this.stat = new ArrayList<>();
        JSONArray jsonStat = json.optJSONArray(STAT);
        // If several stats carry the formation type, the last one seen wins.
        if (jsonStat != null) {
            for (int i = 0; i < jsonStat.length(); i++) {
                final TeamDataStat stat = new TeamDataStat(jsonStat.optJSONObject(i));
                final TeamDataStatAttribute attributes = stat.attributes;
                // Type comes from optString and so is never null on this path. The check runs only
                // for the array form, so a lone stat object never sets formation. A value such as
                // 4-4-2 becomes 442.
                if (attributes != null && attributes.Type.equals(FORMATION)) {
                    // keep only the digits of the formation value
                    formation = stat.value.replaceAll("[^\\d]", "");
                }
                this.stat.add(stat);
            }
        } else {
            JSONObject jsonStat1 = json.optJSONObject(STAT);
            if (jsonStat1 != null) {
                this.stat.add(new TeamDataStat(jsonStat1));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Order is the contract with the Parcel constructor. Formation is written after teamRef
        // even though it is declared earlier, and the reader follows that same sequence.
        dest.writeList(this.substitution);
        dest.writeParcelable(this.playerLineUp, 0);
        dest.writeParcelable(this.missedPenalty, 0);
        dest.writeInt(this.score);
        dest.writeInt(this.shootOutScore);
        dest.writeString(this.side);
        dest.writeString(this.teamRef);
        dest.writeString(this.formation);
        dest.writeList(this.booking);
        dest.writeList(this.goal);
        dest.writeList(this.stat);
    }

    /**
     * Each list is created empty before readList fills it, and the class loaders let Parcel find
     * each element type's Creator.
     */
    public TeamData(Parcel source) {
        this.substitution = new ArrayList<>();
        source.readList(this.substitution, Substitution.class.getClassLoader());
        this.playerLineUp = source.readParcelable(PlayerLineUp.class.getClassLoader());
        this.missedPenalty = source.readParcelable(MissedPenalty.class.getClassLoader());
        this.score = source.readInt();
        this.shootOutScore = source.readInt();
        this.side = source.readString();
        this.teamRef = source.readString();
        this.formation = source.readString();
        this.booking = new ArrayList<>();
        source.readList(this.booking, Booking.class.getClassLoader());
        this.goal = new ArrayList<>();
        source.readList(this.goal, Goal.class.getClassLoader());
        this.stat = new ArrayList<>();
        source.readList(this.stat, TeamDataStat.class.getClassLoader());
    }

    public static final Parcelable.Creator<TeamData> CREATOR = new Parcelable.Creator<TeamData>() {
        @Override
        public TeamData createFromParcel(final Parcel source) {
            return new TeamData(source);
        }

        @Override
        public TeamData[] newArray(final int size) {
            return new TeamData[size];
        }
    };

    /**
     * Unlike Team, this uses teamRef from the attributes, so a missing attributes object puts the
     * text null in the URL.
     */
    public String getTeamLogoUrl() {
        return String.format("https://logos.example/%s@2x.png", teamRef);
    }
}
