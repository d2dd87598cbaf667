/*
 * Collects the entries of a nested "param" JSON array as Subparam objects and round-trips that
 * list through a Parcel.
 */
package com.galvimex.beinmaster.bo.opta.mr4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Param implements Parcelable {

    private static final String SUBPARAM = "param";

    /**
     * The list is initialised at declaration because readList in the Parcel constructor adds to
     * this list instead of creating one.
     */
    public final ArrayList<Subparam> subparam = new ArrayList<Subparam>();

    public Param(JSONObject source) {
        JSONArray subparamArray = source.optJSONArray(SUBPARAM);
        // Without a "param" array the list simply stays empty.
        if (subparamArray != null) {
            for (int inc = 0; inc < subparamArray.length(); inc++) {
                final Subparam subparam = new Subparam(subparamArray.optJSONObject(inc));
                this.subparam.add(subparam);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each Subparam as a Parcelable, which readList rebuilds using the
        // Subparam class loader.
        dest.writeList(this.subparam);
    }

    public Param(Parcel in) {
        in.readList(this.subparam, Subparam.class.getClassLoader());
    }

    public static final Parcelable.Creator<Param> CREATOR = new Parcelable.Creator<Param>() {
        @Override
        public Param createFromParcel(Parcel source) {
            return new Param(source);
        }

        @Override
        public Param[] newArray(int size) {
            return new Param[size];
        }
    };
}
