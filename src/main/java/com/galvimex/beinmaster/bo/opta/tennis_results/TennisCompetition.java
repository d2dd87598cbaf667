/*
 * Builds a tennis competition from JSON by reading id, name and sex from its "@attributes" object
 * and creating one TennisRound for each element of its "round" array, and carries it between
 * Android components as a Parcelable. The no-argument constructor makes a placeholder whose fields
 * are all null, which isEmpty reports as empty. writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.galvimex.beinmaster.bo.opta.tennis_results;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TennisCompetition extends BaseTennisResult implements Parcelable {
	public static final Creator<TennisCompetition> CREATOR = new Creator<TennisCompetition>() {
		@Override
		public TennisCompetition createFromParcel(Parcel source) {
			return new TennisCompetition(source);
		}

		@Override
		public TennisCompetition[] newArray(int size) {
			return new TennisCompetition[size];
		}
	};
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String GENDER = "sex";
	public static final String ROUNDS = "round";
	public final String id;
	public final String name;
	public final String gender;
	public final List<TennisRound> rounds;

	public TennisCompetition() {
		id = null;
		name = null;
		gender = null;
		rounds = null;
	}

	/**
	 * True when any field is null. A JSON-built competition gets "" for missing attributes and a
	 * non-null list, so this holds only for the placeholder or for a copy restored from a
	 * parcelled placeholder.
	 */
	public boolean isEmpty() {
		return id == null || name == null || gender == null || rounds == null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.gender);
		dest.writeTypedList(rounds);
	}

	public TennisCompetition(JSONObject jmeeting) {
		final JSONObject attributes = getAttributes(jmeeting);
		id = attributes.optString(ID);
		name = attributes.optString(NAME);
		gender = attributes.optString(GENDER);

		rounds = new ArrayList<TennisRound>();
		// Only an array is read here, so a single object or a missing "round" leaves rounds empty.
		final JSONArray jRounds = jmeeting.optJSONArray(ROUNDS);
		if (jRounds != null) {
			for (int i = 0; i < jRounds.length(); i++) {
				rounds.add(new TennisRound(jRounds.optJSONObject(i)));
			}
		}
	}

	protected TennisCompetition(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.gender = in.readString();
		this.rounds = in.createTypedArrayList(TennisRound.CREATOR);
	}
}
