/*
 * Reads Card, PlayerRef and Time from the entry's "@attributes" object. It carries the three
 * through a Parcel in that fixed order.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A card shown to a player, from the "@attributes" of a team's "Booking" entry.
 */
public class Booking implements Parcelable {

    private static final String ATTRIBUTES = "@attributes";
    private static final String CARD = "Card";
    private static final String PLAYERREF = "PlayerRef";
    private static final String TIME = "Time";

    public final String Card;
    public final String PlayerRef;
    public final int time;

    public Booking(JSONObject json) {
        // A null entry, or one without an attributes object, gives empty Card and PlayerRef and
        // time -1, so getTime then shows "-1'".
        JSONObject jsonAttributes = json != null ? json.optJSONObject(ATTRIBUTES) : null;
        Card = jsonAttributes != null ? jsonAttributes.optString(CARD) : "";
        PlayerRef = jsonAttributes != null ? jsonAttributes.optString(PLAYERREF) : "";
        // optInt gives 0 when Time is present but not numeric, such as "abc", and 0 again when the
        // key is missing. This differs from the -1 used for missing attributes.
        time = jsonAttributes != null ? jsonAttributes.optInt(TIME) : -1;
    }

    /**
     * The minute as shown, e.g. "45'".
     */
    public String getTime() {
        return time + "'";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: Card, PlayerRef, then time.
        dest.writeString(Card);
        dest.writeString(PlayerRef);
        dest.writeInt(time);
    }

    public Booking(Parcel parcel) {
        Card = parcel.readString();
        PlayerRef = parcel.readString();
        time = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Booking> CREATOR = new Parcelable.Creator<Booking>() {
        public Booking createFromParcel(Parcel in) {
            return new Booking(in);
        }

        public Booking[] newArray(int size) {
            return new Booking[size];
        }
    };
}
