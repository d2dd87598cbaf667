/*
 * Turns the JSON object holding team averages into a list of AveragesTeam entries, one per element
 * of its "Team" array. The same list can be written to a Parcel and rebuilt from one so it can
 * pass between Android components.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Averages implements Parcelable {

    private static final String TEAM = "Team";
    public final ArrayList<AveragesTeam> team = new ArrayList<AveragesTeam>();

    public Averages(JSONObject values) {
        final JSONArray teamsJO = values.optJSONArray(TEAM);
        // A missing "Team" key, or one that is not an array, leaves the list empty instead of
        // failing.
        if (teamsJO != null) {
            for (int i = 0; i < teamsJO.length(); i++) {
                final JSONObject teamJO = teamsJO.optJSONObject(i);
                team.add(new AveragesTeam(teamJO));
            }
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

    public Averages(Parcel in) {
        // readList appends to the list created empty at the field declaration, and it must read
        // what writeToParcel stored with writeList.
        in.readList(team, AveragesTeam.class.getClassLoader());
    }

    public static final Creator<Averages> CREATOR = new Creator<Averages>() {

        @Override
        public Averages createFromParcel(Parcel source) {
            return new Averages(source);
        }

        @Override
        public Averages[] newArray(int size) {
            return new Averages[size];
        }
    };
}
