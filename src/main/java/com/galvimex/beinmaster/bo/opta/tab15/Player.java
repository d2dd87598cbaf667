/*
 * Describes a player in a tab15 ranking: a text value from "@value" plus identity fields held in
 * the "@attributes" object. Its Parcel support writes the fields in declaration order, and Ranking
 * builds a Player from its "player" JSON entry.
 */
package com.galvimex.beinmaster.bo.opta.tab15;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class Player implements Parcelable {
    private static final String VALUE = "@value";
    private static final String ATTRIBUTES = "@attributes";
    private static final String ID = "id";
    private static final String INITIALS = "initials";
    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String DISPLAY_NAME = "display_name";
    private static final String NATIONALITY = "nationality";

    public final String value;
    public final long id;
    public final String initials;
    public final String first_name;
    public final String last_name;
    public final String display_name;
    public final String nationality;

    public Player(JSONObject json) {
        value = json.optString(VALUE);

        // Each attribute is fetched by passing "@attributes" and the field key to JSONUtil, as a
        // long for id and as a string for each of the others.
        id = JSONUtil.manageLong(json, ATTRIBUTES, ID);
        initials = JSONUtil.manageString(json, ATTRIBUTES, INITIALS);
        first_name = JSONUtil.manageString(json, ATTRIBUTES, FIRST_NAME);
        last_name = JSONUtil.manageString(json, ATTRIBUTES, LAST_NAME);
        display_name = JSONUtil.manageString(json, ATTRIBUTES, DISPLAY_NAME);
        nationality = JSONUtil.manageString(json, ATTRIBUTES, NATIONALITY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel format: value, then id, then the five attribute strings. The
        // Parcel constructor must read in the same order.
        dest.writeString(this.value);
        dest.writeLong(this.id);
        dest.writeString(this.initials);
        dest.writeString(this.first_name);
        dest.writeString(this.last_name);
        dest.writeString(this.display_name);
        dest.writeString(this.nationality);
    }

    public static final Creator<Player> CREATOR = new Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    /**
     * Reads value first and id second as a long, matching writeToParcel, so any change to one side
     * must be made on the other too.
     */
    public Player(Parcel in) {
        this.value = in.readString();
        this.id = in.readLong();
        this.initials = in.readString();
        this.first_name = in.readString();
        this.last_name = in.readString();
        this.display_name = in.readString();
        this.nationality = in.readString();
    }
}
