/*
 * Models a team node from the JSON feed, together with a list of players and an optional team
 * official. The name and country come from the node itself and the id from its "@attributes"
 * object. The class is Parcelable so the whole tree can travel in a Parcel. Nested Player and
 * TeamOfficial objects are written and read through their own Parcelable code, in the same field
 * order on both sides.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Team implements Parcelable {

    private static final String ATTRIBUTES = "@attributes";
    private static final String COUNTRY = "Country";
    private static final String NAME = "Name";
    private static final String PLAYER = "Player";
    private static final String TEAMOFFICIAL = "TeamOfficial";
    private static final String UID = "uID";

    public final String Name;
    public final ArrayList<Player> player;
    public final String uID;
    public final TeamOfficial teamOfficial;
    public final String Country;

    public Team(JSONObject json) {
        this.Name = json.optString(NAME);
        this.player = new ArrayList<>();
        // Only an array is read here. If the key is missing or holds a single object, optJSONArray
        // returns null and the player list stays empty rather than null.
        JSONArray jsonPlayers = json.optJSONArray(PLAYER);
        if (jsonPlayers != null) {
            for (int i = 0; i < jsonPlayers.length(); i++) {
                this.player.add(new Player(jsonPlayers.optJSONObject(i)));
            }
        }
        JSONObject jsonAttributes = json.optJSONObject(ATTRIBUTES);
        this.uID = jsonAttributes != null ? jsonAttributes.optString(UID) : null;
        JSONObject jsonTeamOfficial = json.optJSONObject(TEAMOFFICIAL);
        this.teamOfficial = jsonTeamOfficial != null ? new TeamOfficial(jsonTeamOfficial) : null;
        this.Country = json.optString(COUNTRY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.Name);
        dest.writeList(this.player);
        dest.writeString(this.uID);
        dest.writeParcelable(this.teamOfficial, 0);
        dest.writeString(this.Country);
    }

    public Team(Parcel source) {
        this.Name = source.readString();
        this.player = new ArrayList<>();
        // The Player class loader lets readList rebuild each Player entry through its Creator.
        source.readList(this.player, Player.class.getClassLoader());
        this.uID = source.readString();
        this.teamOfficial = source.readParcelable(TeamOfficial.class.getClassLoader());
        this.Country = source.readString();
    }

    public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
        @Override
        public Team createFromParcel(final Parcel source) {
            return new Team(source);
        }

        @Override
        public Team[] newArray(final int size) {
            return new Team[size];
        }
    };

    /**
     * Fills uID into a fixed logo URL pattern. A null uID, which happens when the JSON had no
     * attributes, is formatted as the text null.
     */
    public String getTeamLogoUrl() {
        return String.format("https://logos.example/%s@2x.png", uID);
    }
}
