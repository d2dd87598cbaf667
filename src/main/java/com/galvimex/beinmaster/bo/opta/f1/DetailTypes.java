/*
 * Wraps the list of DetailType entries found under the "DetailType" key of a JSON object, building
 * each one through the DetailType JSON constructor. The whole list is parceled with writeList and
 * rebuilt with readList.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailTypes implements Parcelable {

    private static final String DETAILTYPE = "DetailType";

    public final ArrayList<DetailType> detailType;

    public static final Creator<DetailTypes> CREATOR = new Creator<DetailTypes>() {
        @Override
        public DetailTypes createFromParcel(Parcel in) {
            return new DetailTypes(in);
        }

        @Override
        public DetailTypes[] newArray(int size) {
            return new DetailTypes[size];
        }
    };

    public DetailTypes(JSONObject detailTypes) {
        detailType = new ArrayList<>();
        // optJSONArray returns null when the key is absent or holds something other than an array,
        // and the list then stays empty.
        final JSONArray detailsType = detailTypes.optJSONArray(DETAILTYPE);
        if (detailsType != null) {
            for (int i = 0; i < detailsType.length(); i++) {
                detailType.add(new DetailType(detailsType.optJSONObject(i)));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(detailType);
    }

    public DetailTypes(Parcel in) {
        detailType = new ArrayList<>();
        // Passing DetailType's class loader lets readList rebuild each element as a DetailType.
        in.readList(detailType, DetailType.class.getClassLoader());
    }

}
