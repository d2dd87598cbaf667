/*
 * Builds the form section as a list of FormTeam entries, one per element of the "Team" array, and
 * moves that list through a Parcel.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Form implements Parcelable {

    private static final String TEAM = "Team";
    public final ArrayList<FormTeam> team = new ArrayList<FormTeam>();

    public Form(JSONObject values) {
        final JSONArray teamsJO = values.optJSONArray(TEAM);
        // No "Team" array means an empty team list; the field is never null.
        if (teamsJO != null) {
            for (int i = 0; i < teamsJO.length(); i++) {
                final JSONObject teamJO = teamsJO.optJSONObject(i);
                team.add(new FormTeam(teamJO));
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

    public Form(Parcel in) {
        // The list is filled in place because the field is final and was created empty at its
        // declaration.
        in.readList(team, FormTeam.class.getClassLoader());
    }

    public static final Creator<Form> CREATOR = new Creator<Form>() {

        @Override
        public Form createFromParcel(Parcel source) {
            return new Form(source);
        }

        @Override
        public Form[] newArray(int size) {
            return new Form[size];
        }
    };
}
