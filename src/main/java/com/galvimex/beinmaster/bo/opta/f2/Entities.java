/*
 * Groups the competitions, teams and players sections of an entities block, each parsed from its
 * own JSON key into Competitions, Teams or Players. A section whose key is missing or is not an
 * object becomes null. writeToParcel and the Parcel constructor handle the three sections in the
 * same order: competitions, teams, players.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Entities implements Parcelable {

    private static final String PLAYERS = "Players";
    private static final String TEAMS = "Teams";
    private static final String COMPETITIONS = "Competitions";
    public final Competitions competitions;
    public final Teams teams;
    public final Players players;

    public Entities(JSONObject entities) {
        final JSONObject competitionsJO = entities.optJSONObject(COMPETITIONS);
        // Each section is parsed on its own, so one missing section does not stop the others.
        competitions = competitionsJO != null ? new Competitions(competitionsJO) : null;
        final JSONObject teamsJO = entities.optJSONObject(TEAMS);
        teams = teamsJO != null ? new Teams(teamsJO) : null;
        final JSONObject playersJO = entities.optJSONObject(PLAYERS);
        players = playersJO != null ? new Players(playersJO) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(competitions, 0);
        dest.writeParcelable(teams, 0);
        dest.writeParcelable(players, 0);
    }

    public Entities(Parcel in) {
        // Reading in any order other than the one writeToParcel used would put each section's data
        // into the wrong field.
        competitions = in.readParcelable(Competitions.class.getClassLoader());
        teams = in.readParcelable(Teams.class.getClassLoader());
        players = in.readParcelable(Players.class.getClassLoader());
    }

    public static final Creator<Entities> CREATOR = new Creator<Entities>() {

        @Override
        public Entities createFromParcel(Parcel source) {
            return new Entities(source);
        }

        @Override
        public Entities[] newArray(int size) {
            return new Entities[size];
        }
    };
}
