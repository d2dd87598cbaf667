/*
 * Turns the MatchPlayer array of a lineup JSON object into a list of MatchPlayer objects in array
 * order, and parcels that list as a whole.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerLineUp implements Parcelable {

    private static final String MATCHPLAYER = "MatchPlayer";

    public final ArrayList<MatchPlayer> matchPlayer = new ArrayList<MatchPlayer>();

    public PlayerLineUp(JSONObject json) {
        JSONArray jsonArray = json.optJSONArray(MATCHPLAYER);
        // A missing key, or a value that is not an array, leaves the list empty rather than null.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                matchPlayer.add(new MatchPlayer(jsonArray.optJSONObject(i)));
            }
        }
    }

    // Parcelable side

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(matchPlayer);
    }

    public PlayerLineUp(Parcel parcel) {
        // readList appends into the list created by the field initializer, using MatchPlayer's
        // class loader to find its CREATOR.
        parcel.readList(matchPlayer, MatchPlayer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PlayerLineUp> CREATOR = new Parcelable.Creator<PlayerLineUp>() {
        public PlayerLineUp createFromParcel(Parcel in) {
            return new PlayerLineUp(in);
        }

        public PlayerLineUp[] newArray(int size) {
            return new PlayerLineUp[size];
        }
    };
}
