/*
 * Holds a round's text value and its id, taken from a JSON node that keeps text under "@value" and
 * attributes under "@attributes", and parcels both strings.
 */
package com.galvimex.beinmaster.bo.opta.f3;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class Round implements Parcelable {

	private static final String VALUE = "@value";
	public final String value;
	
	private static final String ATTRIBUTES = "@attributes";
	private static final String ID = "id";
	public final String id;
	
	public Round(JSONObject round) {
		super();
		value = round.optString(VALUE);
		// The id is not a top-level key. JSONUtil.manageString is given the object together with
		// the "@attributes" and "id" keys to obtain it.
		id = JSONUtil.manageString(round, ATTRIBUTES, ID);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(value);
		dest.writeString(id);
	}

	/**
	 * Reads value then id, matching the write order.
	 */
	public Round(Parcel in) {
		value = in.readString();
		id = in.readString();
    }
	
	public static final Parcelable.Creator<Round> CREATOR 
		= new Parcelable.Creator<Round>() {
        public Round createFromParcel(Parcel in) {
            return new Round(in);
        }

        public Round[] newArray(int size) {
            return new Round[size];
        }
    };
}
