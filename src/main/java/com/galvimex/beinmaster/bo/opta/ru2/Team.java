/*
 * Holds one team's row in a standings group, parsed from that team's attribute object with every
 * field read directly by key. Integer and long fields default to -1 when the key is missing or not
 * numeric, and text fields default to the empty string, so -1 shows up wherever a value was not
 * provided. getTeamLogo builds an image URL from id, and the Parcel methods copy all sixteen
 * fields in declaration order.
 */
package com.galvimex.beinmaster.bo.opta.ru2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import org.json.JSONObject;

public class Team implements Parcelable {
    private static final String LOST = "lost";
    private static final String TRIESAGAINST = "triesagainst";
    private static final String FOR = "for";
    private static final String TRIESBONUS = "triesbonus";
    private static final String ID = "id";
    private static final String LOSINGBONUS = "losingbonus";
    private static final String RANK = "rank";
    private static final String POINTSDIFF = "pointsdiff";
    private static final String PLAYED = "played";
    private static final String AGAINST = "against";
    private static final String NAME = "name";
    private static final String BONUS = "bonus";
    private static final String WON = "won";
    private static final String POINTS = "points";
    private static final String TRIESFOR = "triesfor";
    private static final String DRAWN = "drawn";

    public final int lost;
    public final int triesagainst;
    // 'for' is not allowed
    public final int pointsFor;
    public final int triesbonus;
    public final long id;
    public final int losingbonus;
    public final int rank;
    /**
     * pointsdiff is kept as text and read with optString, so a numeric JSON value arrives in its
     * string form, and no arithmetic is done on it here.
     */
    public final String pointsdiff;
    public final int played;
    public final int against;
    public final String name;
    public final int bonus;
    public final int won;
    public final int points;
    public final int triesfor;
    public final int drawn;

    public Team(JSONObject json) {
        lost = json.optInt(LOST, -1);
        triesagainst = json.optInt(TRIESAGAINST, -1);
        pointsFor = json.optInt(FOR, -1);
        triesbonus = json.optInt(TRIESBONUS, -1);
        // id is read as a long with a -1 fallback, and that value is what getTeamLogo puts into
        // the logo URL.
        id = json.optLong(ID, -1);
        losingbonus = json.optInt(LOSINGBONUS, -1);
        rank = json.optInt(RANK, -1);
        pointsdiff = json.optString(POINTSDIFF);
        played = json.optInt(PLAYED, -1);
        against = json.optInt(AGAINST, -1);
        name = json.optString(NAME);
        bonus = json.optInt(BONUS, -1);
        won = json.optInt(WON, -1);
        points = json.optInt(POINTS, -1);
        triesfor = json.optInt(TRIESFOR, -1);
        drawn = json.optInt(DRAWN, -1);
    }


    /**
     * Inserts id with %s into a fixed URL pattern under Locale.US, so a missing id yields a URL
     * containing -1.
     */
    public String getTeamLogo() {
        return String.format(Locale.US, "https://logos.example/%s@2x.png", id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the Parcel format: ints and strings interleaved exactly as the fields
        // are declared, with id as the only long. Team(Parcel) must read the same sequence, or
        // every later field shifts.
        dest.writeInt(this.lost);
        dest.writeInt(this.triesagainst);
        dest.writeInt(this.pointsFor);
        dest.writeInt(this.triesbonus);
        dest.writeLong(this.id);
        dest.writeInt(this.losingbonus);
        dest.writeInt(this.rank);
        dest.writeString(this.pointsdiff);
        dest.writeInt(this.played);
        dest.writeInt(this.against);
        dest.writeString(this.name);
        dest.writeInt(this.bonus);
        dest.writeInt(this.won);
        dest.writeInt(this.points);
        dest.writeInt(this.triesfor);
        dest.writeInt(this.drawn);
    }

    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    /**
     * Mirrors writeToParcel step for step; reading id with readInt instead of readLong, for
     * example, would misalign every field after it.
     */
    public Team(Parcel in) {
        this.lost = in.readInt();
        this.triesagainst = in.readInt();
        this.pointsFor = in.readInt();
        this.triesbonus = in.readInt();
        this.id = in.readLong();
        this.losingbonus = in.readInt();
        this.rank = in.readInt();
        this.pointsdiff = in.readString();
        this.played = in.readInt();
        this.against = in.readInt();
        this.name = in.readString();
        this.bonus = in.readInt();
        this.won = in.readInt();
        this.points = in.readInt();
        this.triesfor = in.readInt();
        this.drawn = in.readInt();
    }
}
