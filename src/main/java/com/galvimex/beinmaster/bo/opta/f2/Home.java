/*
 * Parses an F2 "Stat" array into Stat objects, keeping the JSON order, and carries the list
 * through a Parcel. The Parcel form is the list alone: writeList writes it, and the Parcel
 * constructor reads it back into the same final field.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the "Stat" array. The list is always non-null and is empty when the key is missing.
 */
public class Home implements Parcelable {

    private static final String STAT = "Stat";
    public final ArrayList<Stat> stat = new ArrayList<Stat>();

    public Home(JSONObject values) {
        // optJSONArray gives null both when the key is absent and when it holds something other
        // than an array, such as a single object; both cases leave the list empty.
        final JSONArray statsJO = values.optJSONArray(STAT);
        if (statsJO != null) {
            for (int i = 0; i < statsJO.length(); i++) {
                final JSONObject statJO = statsJO.optJSONObject(i);
                // A non-object array element yields null here, which Stat receives as its
                // argument.
                stat.add(new Stat(statJO));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the list is written. A new field would have to be written here and read in the
        // Parcel constructor in the same order.
        dest.writeList(stat);
    }

    public Home(Parcel in) {
        // Appends into the list already created by the field initializer, in the order writeList
        // produced.
        in.readList(stat, Stat.class.getClassLoader());
    }

    public static final Creator<Home> CREATOR = new Creator<Home>() {

        @Override
        public Home createFromParcel(Parcel source) {
            return new Home(source);
        }

        @Override
        public Home[] newArray(int size) {
            return new Home[size];
        }
    };
}
