/*
 * Parses the "Team" entries into TeamsTeam objects and carries them through a Parcel as one list.
 * The key may hold an array or a single object, and both end up in the same list in JSON order.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the "Team" entries of the entities (an array, or one object). The list is always non-null.
 */
public class Teams implements Parcelable {

    private static final String TEAM = "Team";
    public final ArrayList<TeamsTeam> team = new ArrayList<TeamsTeam>();

    public Teams(JSONObject teams) {
        // optJSONArray is null when "Team" is a single object, which the else branch wraps as one
        // element. A missing key leaves the list empty.
        final JSONArray teamsJA = teams.optJSONArray(TEAM);
        if (teamsJA != null) {
            for (int i = 0; i < teamsJA.length(); i++) {
                final JSONObject teamJO = teamsJA.optJSONObject(i);
                // Non-object array elements are skipped, so list positions may differ from array
                // indexes.
                if (teamJO != null) {
                    team.add(new TeamsTeam(teamJO));
                }
            }
        } else if (teams.optJSONObject(TEAM) != null) {
            team.add(new TeamsTeam(teams.optJSONObject(TEAM)));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(team);
    }

    public Teams(Parcel in) {
        // Appends into the field's list in the order writeList wrote it.
        in.readList(team, TeamsTeam.class.getClassLoader());
    }

    public static final Creator<Teams> CREATOR = new Creator<Teams>() {

        @Override
        public Teams createFromParcel(Parcel source) {
            return new Teams(source);
        }

        @Override
        public Teams[] newArray(int size) {
            return new Teams[size];
        }
    };
}
