/*
 * Gathers per-team totals from a JSON object's Team array into a list of TotalsTeam and carries
 * that list through Parcels.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Totals implements Parcelable {

    private static final String TEAM = "Team"; //Array
    public final ArrayList<TotalsTeam> team = new ArrayList<>(); //opt

    public Totals(JSONObject pObj) {
        // Elements are added in array order; a missing or non-array Team key leaves the list
        // empty.
        JSONArray array = pObj.optJSONArray(TEAM);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                team.add(new TotalsTeam(array.optJSONObject(i)));
            }
        }
    }

    public Totals(Parcel in) {
        // Appends into the list made by the field initializer, using TotalsTeam's class loader to
        // rebuild each item.
        in.readList(team, TotalsTeam.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(team);
    }

    public static final Parcelable.Creator<Totals> CREATOR = new Parcelable.Creator<Totals>() {
        @Override
        public Totals createFromParcel(Parcel in) {
            return new Totals(in);
        }

        @Override
        public Totals[] newArray(int size) {
            return new Totals[size];
        }
    };
}
