/*
 * Builds a list of Team rankings from a JSON object's Team array and passes that list through
 * Parcels.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Rankings implements Parcelable {

    //Team 	Array
    private static final String TEAM = "Team";
    public final ArrayList<Team> team = new ArrayList<>(); //opt

    public Rankings(JSONObject pObj) {
        // A missing or non-array Team key leaves the list empty; each array element becomes one
        // Team, keeping the array's order.
        JSONArray array = pObj.optJSONArray(TEAM);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                team.add(new Team(array.optJSONObject(i)));
            }
        }
    }

    public Rankings(Parcel in) {
        // Appends into the list already created by the field initializer, rebuilding each item
        // with Team's class loader.
        in.readList(team, Team.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(team);
    }

    public static final Parcelable.Creator<Rankings> CREATOR = new Parcelable.Creator<Rankings>() {
        @Override
        public Rankings createFromParcel(Parcel in) {
            return new Rankings(in);
        }

        @Override
        public Rankings[] newArray(int size) {
            return new Rankings[size];
        }
    };
}
