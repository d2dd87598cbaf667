/*
 * Parses the "Player" entries into Player objects and carries them through a Parcel as one list.
 * The key may hold an array or a single object, and both end up in the same list in JSON order.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the "Player" entries of the entities (an array, or one object). The list is always non-null.
 */
public class Players implements Parcelable {

    private static final String PLAYER = "Player";
    public final ArrayList<Player> player = new ArrayList<Player>();

    public Players(JSONObject players) {
        // optJSONArray is null when "Player" is a single object, which the else branch turns into
        // a one-element list. A missing key leaves the list empty.
        final JSONArray playersJA = players.optJSONArray(PLAYER);
        if (playersJA != null) {
            for (int i = 0; i < playersJA.length(); i++) {
                final JSONObject playerJO = playersJA.optJSONObject(i);
                // Non-object array elements are skipped, so the list can be shorter than the JSON
                // array.
                if (playerJO != null) {
                    player.add(new Player(playerJO));
                }
            }
        } else if (players.optJSONObject(PLAYER) != null) {
            player.add(new Player(players.optJSONObject(PLAYER)));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(player);
    }

    public Players(Parcel in) {
        // Appends into the field's list in the order writeList wrote it; the Player class loader
        // resolves the elements.
        in.readList(player, Player.class.getClassLoader());
    }

    public static final Creator<Players> CREATOR = new Creator<Players>() {

        @Override
        public Players createFromParcel(Parcel source) {
            return new Players(source);
        }

        @Override
        public Players[] newArray(int size) {
            return new Players[size];
        }
    };
}
