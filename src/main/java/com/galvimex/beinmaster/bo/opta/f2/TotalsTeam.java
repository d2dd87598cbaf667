/*
 * Holds one team's totals: a list of Stat entries plus the team's uID attributes, read from JSON
 * and carried through Parcels as the list followed by the attributes.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TotalsTeam implements Parcelable {

    private static final String STAT = "Stat"; // Array
    private static final String ATTRIBUTES = "@attributes";

    /**
     * The field named Stat shares the type's name; inside this class plain Stat refers to the
     * list, while Stat.class and new Stat(...) still refer to the type.
     */
    public final ArrayList<Stat> Stat = new ArrayList<>(); //opt
    public final VenueAttributes attributes; //opt

    public TotalsTeam(JSONObject pObj) {
        JSONArray array = pObj.optJSONArray(STAT);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Stat.add(new Stat(array.optJSONObject(i)));
            }
        }
        // Parsed after the stat list; the two keys are independent, so either may be missing.
        attributes = pObj.optJSONObject(ATTRIBUTES) == null ? null : new VenueAttributes(pObj.optJSONObject(ATTRIBUTES));
    }

    public TotalsTeam(Parcel in) {
        // Reads the list before the attributes, matching writeToParcel's order.
        in.readList(Stat, Stat.class.getClassLoader());
        attributes = in.readParcelable(VenueAttributes.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(Stat);
        out.writeParcelable(attributes, 0);
    }

    public static final Parcelable.Creator<TotalsTeam> CREATOR = new Parcelable.Creator<TotalsTeam>() {
        @Override
        public TotalsTeam createFromParcel(Parcel in) {
            return new TotalsTeam(in);
        }

        @Override
        public TotalsTeam[] newArray(int size) {
            return new TotalsTeam[size];
        }
    };
}
