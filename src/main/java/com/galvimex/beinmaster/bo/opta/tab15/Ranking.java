/*
 * Pairs a Player with that player's rank and points in a tab15 ranking, parsed from JSON and
 * passed through a Parcel as player, rank and points.
 */
package com.galvimex.beinmaster.bo.opta.tab15;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class Ranking implements Parcelable {
    private static final String ATTRIBUTES = "@attributes";
    private static final String PLAYER = "player";
    private static final String RANK = "rank";
    private static final String POINTS = "points";

    public final Player player;
    /**
     * rank and points are not final, unlike player, so any holder of a Ranking can change them
     * after parsing.
     */
    public int rank;
    public int points;

    public Ranking(JSONObject json) {
        final JSONObject jPlayer = json.optJSONObject(PLAYER);
        // player is null when "player" is missing or is not an object, and writeParcelable and
        // readParcelable carry that null through the Parcel.
        player = jPlayer != null ? new Player(jPlayer) : null;

        // Both numbers are read through JSONUtil.manageInt with a key path array of "@attributes"
        // followed by the field key.
        rank = JSONUtil.manageInt(json, new String[]{ATTRIBUTES, RANK});
        points = JSONUtil.manageInt(json, new String[]{ATTRIBUTES, POINTS});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.player, 0);
        dest.writeInt(this.rank);
        dest.writeInt(this.points);
    }

    public static final Creator<Ranking> CREATOR = new Creator<Ranking>() {
        @Override
        public Ranking createFromParcel(Parcel in) {
            return new Ranking(in);
        }

        @Override
        public Ranking[] newArray(int size) {
            return new Ranking[size];
        }
    };

    public Ranking(Parcel in) {
        this.player = in.readParcelable(Player.class.getClassLoader());
        this.rank = in.readInt();
        this.points = in.readInt();
    }
}
