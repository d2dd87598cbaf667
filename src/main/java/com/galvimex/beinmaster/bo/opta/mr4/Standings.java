/*
 * Holds one driver row of a motorsport standings table, mapping fourteen JSON keys onto immutable
 * fields, and round-trips them through a Parcel. When a key is absent, text fields default to an
 * empty string and numeric fields to -1, so callers can test for missing data without null checks.
 */
package com.galvimex.beinmaster.bo.opta.mr4;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Standings implements Parcelable {

    /**
     * The JSON keys; each constant matches the field of the same name one to one.
     */
    private static final String TEAM_ENGINE = "team_engine";
    private static final String DRIVER_LAST_NAME = "driver_last_name";
    private static final String STN = "stn";
    private static final String DIDX = "didx";
    private static final String TEAM = "team";
    private static final String TEAM_CARBIKE = "team_carbike";
    private static final String POS = "pos";
    private static final String VICTORIES = "victories";
    private static final String DRIVER = "driver";
    private static final String DRIVER_CODE = "driver_code";
    private static final String NAT = "nat";
    private static final String POINTS = "points";
    private static final String TID = "tid";
    private static final String DRIVER_FIRST_NAME = "driver_first_name";

    public final String team_engine;
    public final String driver_last_name;
    public final int stn;
    public final int didx;
    public final String team;
    public final String team_carbike;
    public final int pos;
    public final int victories;
    public final String driver;
    public final String driver_code;
    public final String nat;
    public final int points;
    public final int tid;
    public final String driver_first_name;

    public Standings(JSONObject source) {
        // optString yields an empty string for a missing key instead of null.
        team_engine = source.optString(TEAM_ENGINE);
        driver_last_name = source.optString(DRIVER_LAST_NAME);
        // The -1 fallback separates an absent number from a real zero. A row with no "victories"
        // key gets -1, while one with "victories": 0 keeps 0. optInt also accepts numbers written
        // as strings, so "pos": "3" gives 3.
        stn = source.optInt(STN, -1);
        didx = source.optInt(DIDX, -1);
        team = source.optString(TEAM);
        team_carbike = source.optString(TEAM_CARBIKE);
        pos = source.optInt(POS, -1);
        victories = source.optInt(VICTORIES, -1);
        driver = source.optString(DRIVER);
        driver_code = source.optString(DRIVER_CODE);
        nat = source.optString(NAT);
        points = source.optInt(POINTS, -1);
        tid = source.optInt(TID, -1);
        driver_first_name = source.optString(DRIVER_FIRST_NAME);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fourteen values are written in constructor order, and the Parcel constructor must
        // read them in exactly the same sequence and types. A Parcel has no field names, so a
        // mismatch silently shifts every later value.
        dest.writeString(this.team_engine);
        dest.writeString(this.driver_last_name);
        dest.writeInt(this.stn);
        dest.writeInt(this.didx);
        dest.writeString(this.team);
        dest.writeString(this.team_carbike);
        dest.writeInt(this.pos);
        dest.writeInt(this.victories);
        dest.writeString(this.driver);
        dest.writeString(this.driver_code);
        dest.writeString(this.nat);
        dest.writeInt(this.points);
        dest.writeInt(this.tid);
        dest.writeString(this.driver_first_name);
    }

    public Standings(Parcel in) {
        this.team_engine = in.readString();
        this.driver_last_name = in.readString();
        this.stn = in.readInt();
        this.didx = in.readInt();
        this.team = in.readString();
        this.team_carbike = in.readString();
        this.pos = in.readInt();
        this.victories = in.readInt();
        this.driver = in.readString();
        this.driver_code = in.readString();
        this.nat = in.readString();
        this.points = in.readInt();
        this.tid = in.readInt();
        this.driver_first_name = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild rows, for example when Block's readList restores its
     * standings list.
     */
    public static final Parcelable.Creator<Standings> CREATOR = new Parcelable.Creator<Standings>() {
        @Override
        public Standings createFromParcel(Parcel source) {
            return new Standings(source);
        }

        @Override
        public Standings[] newArray(int size) {
            return new Standings[size];
        }
    };
}
