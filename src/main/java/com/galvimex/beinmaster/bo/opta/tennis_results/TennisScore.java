/*
 * Builds a match score from JSON, taking the number of sets, result type and winning entry id from
 * "@attributes" and adding one TennisSet per element of the "set" array. TennisMatch.addTennisData
 * creates it from its "score" object. All three summary values stay strings, with "" for missing
 * attributes.
 */
package com.galvimex.beinmaster.bo.opta.tennis_results;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TennisScore extends BaseTennisResult implements Parcelable {
	public static final Creator<TennisScore> CREATOR = new Creator<TennisScore>() {
		@Override
		public TennisScore createFromParcel(Parcel source) {
			return new TennisScore(source);
		}

		@Override
		public TennisScore[] newArray(int size) {
			return new TennisScore[size];
		}
	};
	public static final String NUMBER_OF_SET = "number_of_sets";
	public static final String RESULT_TYPE = "result_type";
	public static final String WINNING_ENTRY_ID = "winning_entry_id";
	public static final String SETS = "set";
	public final String numberOfSets;
	public final String resultType;
	public final String winningEntryId;
	public final List<TennisSet> sets;

	public TennisScore(JSONObject jscore) {
		final JSONObject attributes = getAttributes(jscore);
		numberOfSets = attributes.optString(NUMBER_OF_SET);
		resultType = attributes.optString(RESULT_TYPE);
		winningEntryId = attributes.optString(WINNING_ENTRY_ID);

		sets = new ArrayList<TennisSet>();
		// Unlike the "match" handling in TennisRound, only an array is read here, so a single set
		// object or a missing "set" leaves sets empty.
		final JSONArray jsets = jscore.optJSONArray(SETS);
		if (jsets != null) {
			for (int i = 0; i < jsets.length(); i++) {
				sets.add(new TennisSet(jsets.optJSONObject(i)));
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.numberOfSets);
		dest.writeString(this.resultType);
		dest.writeString(this.winningEntryId);
		dest.writeTypedList(sets);
	}

	protected TennisScore(Parcel in) {
		this.numberOfSets = in.readString();
		this.resultType = in.readString();
		this.winningEntryId = in.readString();
		this.sets = in.createTypedArrayList(TennisSet.CREATOR);
	}
}
