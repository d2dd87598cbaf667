/*
 * Builds a round of a tennis competition from JSON, taking id, name and number from "@attributes"
 * and its matches from "match", which may hold an array or a single object. Each TennisMatch is
 * built from its element with only its id and start time set. Parcelling writes the three strings
 * and then the match list, and the Parcel constructor reads them back in that order.
 */
package com.galvimex.beinmaster.bo.opta.tennis_results;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TennisRound extends BaseTennisResult implements Parcelable {
	public static final Creator<TennisRound> CREATOR = new Creator<TennisRound>() {
		@Override
		public TennisRound createFromParcel(Parcel source) {
			return new TennisRound(source);
		}

		@Override
		public TennisRound[] newArray(int size) {
			return new TennisRound[size];
		}
	};
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String NUMBER = "number";
	public static final String MATCHES = "match";
	public final String id;
	public final String name;
	public final String number;
	public final List<TennisMatch> matches;

	public TennisRound(JSONObject jround) {
		final JSONObject attributes = getAttributes(jround);
		id = attributes.optString(ID);
		name = attributes.optString(NAME);
		number = attributes.optString(NUMBER);

		matches = new ArrayList<TennisMatch>();
		// optJSONArray returns null when "match" holds a single object, which the else branch then
		// wraps as a one-element list.
		final JSONArray jmatches = jround.optJSONArray(MATCHES);
		if (jmatches != null) {
			for (int i = 0; i < jmatches.length(); i++) {
				matches.add(new TennisMatch(jmatches.optJSONObject(i)));
			}
		} else {
			// If "match" is absent, the round is left with no matches.
			final JSONObject jmatch = jround.optJSONObject(MATCHES);
			if (jmatch != null) {
				matches.add(new TennisMatch(jmatch));
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.number);
		dest.writeTypedList(matches);
	}

	protected TennisRound(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.number = in.readString();
		this.matches = in.createTypedArrayList(TennisMatch.CREATOR);
	}
}
