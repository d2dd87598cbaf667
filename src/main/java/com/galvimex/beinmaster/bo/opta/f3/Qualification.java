/*
 * Turns the "Type" array of a qualification JSON object into a list of Type entries and parcels
 * that list. The Context given to the constructor is passed on to each Type, and a missing or
 * non-array "Type" leaves the list empty.
 */
package com.galvimex.beinmaster.bo.opta.f3;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Qualification implements Parcelable {

	private static final String TYPE = "Type";
	public final ArrayList<Type> type = new ArrayList<Type>();

	public Qualification(Context context, JSONObject jsonQualification) {
		super();
		JSONArray typeJSONArray = jsonQualification.optJSONArray(TYPE);
		if (typeJSONArray != null) {
			for (int i = 0; i < typeJSONArray.length(); i++) {
				type.add(new Type(context, typeJSONArray.optJSONObject(i)));
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(type);
	}
	
	/**
	 * Rebuilding from a Parcel needs no Context. readList fills the list through Type's class
	 * loader.
	 */
	public Qualification(Parcel in) {
		in.readList(type, Type.class.getClassLoader());
    }
	
	public static final Parcelable.Creator<Qualification> CREATOR
		= new Parcelable.Creator<Qualification>() {
        public Qualification createFromParcel(Parcel in) {
            return new Qualification(in);
        }

        public Qualification[] newArray(int size) {
            return new Qualification[size];
        }
    };

}
