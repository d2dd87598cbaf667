/*
 * Collects each element of the "TimestampAccuracyType" JSON array into a list of
 * TimestampAccuracyType and parcels that list as one unit. The JSON constructor adds one entry per
 * array slot, in array order. The list is created when the field is initialised, so both the JSON
 * and the Parcel constructor fill the same final list.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimestampAccuracyTypes implements Parcelable {

    private static final String TIMESTAMPACCURACYTYPE = "TimestampAccuracyType";

    public final ArrayList<TimestampAccuracyType> timestampAccuracyType = new ArrayList<TimestampAccuracyType>();

    public TimestampAccuracyTypes(JSONObject tats) {
        JSONArray array = tats.optJSONArray(TIMESTAMPACCURACYTYPE);
        // optJSONArray returns null when the key is missing or is not an array, so the list stays
        // empty rather than null.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                timestampAccuracyType.add(new TimestampAccuracyType(array.optJSONObject(i)));
            }
        }
    }

    public static final Creator<TimestampAccuracyTypes> CREATOR = new Parcelable.Creator<TimestampAccuracyTypes>() {
        @Override
        public TimestampAccuracyTypes createFromParcel(Parcel source) {
            return new TimestampAccuracyTypes(source);
        }

        @Override
        public TimestampAccuracyTypes[] newArray(int size) {
            return new TimestampAccuracyTypes[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each entry with its class name, so readList needs
        // TimestampAccuracyType's class loader to rebuild them.
        dest.writeList(timestampAccuracyType);
    }

    public TimestampAccuracyTypes(Parcel in) {
        in.readList(this.timestampAccuracyType, TimestampAccuracyType.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
