/*
 * Builds one side of a tennis match, with the entry id and seed and draw positions taken from
 * "@attributes" plus its players, and parcels it. TennisMatch.addTennisData creates one for each
 * "first_entry" or "second_entry" object it finds. The constructor accepts "player" either as an
 * array or as a single object.
 */
package com.galvimex.beinmaster.bo.opta.tennis_results;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TennisEntry extends BaseTennisResult implements Parcelable {
	public static final Creator<TennisEntry> CREATOR = new Creator<TennisEntry>() {
		@Override
		public TennisEntry createFromParcel(Parcel source) {
			return new TennisEntry(source);
		}

		@Override
		public TennisEntry[] newArray(int size) {
			return new TennisEntry[size];
		}
	};
	public static final String ID = "id";
	public static final String PLAYERS = "player";
	public static final String SEED_POSITION = "seed_position";
	public static final String DRAW_POSITION = "draw_position";
	public final List<TennisPlayer> players;
	public final String seedPosition;
	public final String drawPosition;
	public final String id;

	public TennisEntry(JSONObject jentry) {
		final JSONObject attributes = getAttributes(jentry);
		this.id = attributes.optString(ID);
		this.seedPosition = attributes.optString(SEED_POSITION);
		this.drawPosition = attributes.optString(DRAW_POSITION);

		// When "player" is not an array it is read as one object. If it is missing entirely,
		// TennisPlayer receives null and its constructor throws on reading attributes.
		this.players = new ArrayList<TennisPlayer>();
		if (jentry.optJSONArray(PLAYERS) != null) {
			final JSONArray jplayers = jentry.optJSONArray(PLAYERS);
			for (int i = 0; i < jplayers.length(); i++) {
				players.add(new TennisPlayer(jplayers.optJSONObject(i)));
			}
		} else {
			players.add(new TennisPlayer(jentry.optJSONObject(PLAYERS)));
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here (id, players, seed, draw) must match the Parcel constructor exactly, or
	 * values land in the wrong fields on read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeTypedList(players);
		dest.writeString(this.seedPosition);
		dest.writeString(this.drawPosition);
	}

	protected TennisEntry(Parcel in) {
		this.id = in.readString();
		this.players = in.createTypedArrayList(TennisPlayer.CREATOR);
		this.seedPosition = in.readString();
		this.drawPosition = in.readString();
	}
}
