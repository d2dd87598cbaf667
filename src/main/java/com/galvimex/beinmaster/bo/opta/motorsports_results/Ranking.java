/*
 * Turns one JSON object from a motorsport standings feed into an immutable ranking row: position,
 * driver, team, points, wins, and the team's car and engine. The row can travel between Android
 * components as a Parcelable.
 */
package com.galvimex.beinmaster.bo.opta.motorsports_results;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class Ranking implements Parcelable {

    public final int position;
    public final String driver;
    public final String team;
    public final int points;
    public final int victories;
    public final String cars;
    public final String engines;

    public Ranking(JSONObject data) {
        // optInt gives 0 when a key is missing or cannot be read as a number, so an absent
        // position reads as 0 rather than failing.
        position = data.optInt("pos");
        points = data.optInt("points");
        victories = data.optInt("victories");
        driver = JSONUtil.manageString(data, "driver");
        team = JSONUtil.manageString(data, "team");
        cars = JSONUtil.manageString(data, "team_carbike");
        engines = JSONUtil.manageString(data, "team_engine");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the JSON constructor's assignment order. It must stay
        // identical to the reads in the Parcel constructor, or values land in the wrong fields.
        dest.writeInt(this.position);
        dest.writeString(this.driver);
        dest.writeString(this.team);
        dest.writeInt(this.points);
        dest.writeInt(this.victories);
        dest.writeString(this.cars);
        dest.writeString(this.engines);
    }

    protected Ranking(Parcel in) {
        this.position = in.readInt();
        this.driver = in.readString();
        this.team = in.readString();
        this.points = in.readInt();
        this.victories = in.readInt();
        this.cars = in.readString();
        this.engines = in.readString();
    }

    public static final Parcelable.Creator<Ranking> CREATOR = new Parcelable.Creator<Ranking>() {
        @Override
        public Ranking createFromParcel(Parcel source) {
            return new Ranking(source);
        }

        @Override
        public Ranking[] newArray(int size) {
            return new Ranking[size];
        }
    };
}
