/*
 * Holds one set's result from JSON: the set number, games and tie-break score for each entry, and
 * the winning entry id, all as strings taken from "@attributes". TennisScore builds one for each
 * element of its "set" array, and the class parcels the six strings in a fixed order.
 */
package com.galvimex.beinmaster.bo.opta.tennis_results;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TennisSet extends BaseTennisResult implements Parcelable {
	public static final Creator<TennisSet> CREATOR = new Creator<TennisSet>() {
		@Override
		public TennisSet createFromParcel(Parcel source) {
			return new TennisSet(source);
		}

		@Override
		public TennisSet[] newArray(int size) {
			return new TennisSet[size];
		}
	};
	public static final String NUMBER = "number";
	public static final String FIRST_ENTRY_GAMES = "first_entry_games";
	public static final String SECOND_ENTRY_GAMES = "second_entry_games";
	public static final String FIRST_ENTRY_TIE_BREAK_SCORE = "first_entry_tie_break_score";
	public static final String SECOND_ENTRY_TIE_BREAK_SCORE = "second_entry_tie_break_score";
	public static final String WINNING_ENTRY_ID = "winning_entry_id";
	public final String number;
	public final String firstEntryGames;
	public final String secondEntryGames;
	public final String firstEntryTieBreakScore;
	public final String secondEntryTieBreakScore;
	public final String winningEntryId;

	public TennisSet(JSONObject jset) {
		final JSONObject attributes = getAttributes(jset);
		this.number = attributes.optString(NUMBER);
		this.firstEntryGames = attributes.optString(FIRST_ENTRY_GAMES);
		this.secondEntryGames = attributes.optString(SECOND_ENTRY_GAMES);
		this.firstEntryTieBreakScore = attributes.optString(FIRST_ENTRY_TIE_BREAK_SCORE);
		this.secondEntryTieBreakScore = attributes.optString(SECOND_ENTRY_TIE_BREAK_SCORE);
		this.winningEntryId = attributes.optString(WINNING_ENTRY_ID);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads the six strings back in exactly this order. Because all six
		// are strings, swapping two writes would silently swap their values on read.
		dest.writeString(this.number);
		dest.writeString(this.firstEntryGames);
		dest.writeString(this.secondEntryGames);
		dest.writeString(this.firstEntryTieBreakScore);
		dest.writeString(this.secondEntryTieBreakScore);
		dest.writeString(this.winningEntryId);
	}

	protected TennisSet(Parcel in) {
		this.number = in.readString();
		this.firstEntryGames = in.readString();
		this.secondEntryGames = in.readString();
		this.firstEntryTieBreakScore = in.readString();
		this.secondEntryTieBreakScore = in.readString();
		this.winningEntryId = in.readString();
	}
}
