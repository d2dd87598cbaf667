/*
 * Holds a named group of integer ids read from JSON, which Sports searches by name within a
 * league, and passes it between components as a Parcelable.
 */
package com.galvimex.beinmaster.bo.init;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

public class Conference implements Parcelable {

	private static final String	NAME				= "name";
	private static final String	IDS					= "ids";

	public final String				name;
	public final int[]					array;

	public Conference(JSONObject object) {
		this.name = object.optString(NAME);
		JSONArray array = object.optJSONArray(IDS);
		// A missing or non-array "ids" key gives an empty array, never null; entries that optInt
		// can't read as numbers become 0.
		this.array = new int[array == null ? 0 : array.length()];
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				this.array[i] = array.optInt(i);
			}
		}
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeIntArray stores the length and then the values, and createIntArray in the Parcel
        // constructor rebuilds an array of that length after reading the name first.
        dest.writeIntArray(this.array);
    }

    public Conference(Parcel in) {
        this.name = in.readString();
        this.array = in.createIntArray();
    }

    public static final Parcelable.Creator<Conference> CREATOR = new Parcelable.Creator<Conference>() {
        @Override
        public Conference createFromParcel(Parcel source) {
            return new Conference(source);
        }

        @Override
        public Conference[] newArray(int size) {
            return new Conference[size];
        }
    };
}
