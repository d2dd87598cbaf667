/*
 * Collects the Stat entries of a JSON object into a list and moves that list through Parcels; any
 * other keys of the object are not kept.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Overall implements Parcelable {

    private static final String STAT = "Stat"; // Array
    /**
     * Initialised at declaration so the parcel constructor can append into it; a missing or
     * non-array Stat key leaves it empty.
     */
    public final ArrayList<Stat> stat = new ArrayList<>(); //opt

    public Overall(JSONObject pObj) {
        JSONArray stats = pObj.optJSONArray(STAT);
        if (stats != null) {
            for (int i = 0; i < stats.length(); i++) {
                this.stat.add(new Stat(stats.optJSONObject(i)));
            }
        }
    }

    public Overall(Parcel in) {
        // readList appends into the existing list, so a fresh instance ends up holding exactly the
        // written items.
        in.readList(stat, Stat.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(stat);
    }

    public static final Parcelable.Creator<Overall> CREATOR = new Parcelable.Creator<Overall>() {
        @Override
        public Overall createFromParcel(Parcel in) {
            return new Overall(in);
        }

        @Override
        public Overall[] newArray(int size) {
            return new Overall[size];
        }
    };
}
