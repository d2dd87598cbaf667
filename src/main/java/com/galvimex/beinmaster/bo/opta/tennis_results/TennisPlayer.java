/*
 * Holds one player's id, first and last name, display name and nationality, all read as strings
 * from the "@attributes" object, and carries them across Android components as a Parcelable.
 * Missing attributes become "" through optString. TennisEntry builds these from its "player" data.
 */
package com.galvimex.beinmaster.bo.opta.tennis_results;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TennisPlayer extends BaseTennisResult implements Parcelable {
	public static final Creator<TennisPlayer> CREATOR = new Creator<TennisPlayer>() {
		@Override
		public TennisPlayer createFromParcel(Parcel source) {
			return new TennisPlayer(source);
		}

		@Override
		public TennisPlayer[] newArray(int size) {
			return new TennisPlayer[size];
		}
	};
	public static final String ID = "id";
	public static final String FIRST_NAME = "first_name";
	public static final String LAST_NAME = "last_name";
	public static final String DISPLAY_NAME = "display_name";
	public static final String NATIONALITY = "nationality";
	public final String id;
	public final String firstName;
	public final String lastName;
	public final String displayName;
	public final String nationality;

	public TennisPlayer(JSONObject jplayer) {
		final JSONObject attributes = getAttributes(jplayer);
		id = attributes.optString(ID);
		firstName = attributes.optString(FIRST_NAME);
		lastName = attributes.optString(LAST_NAME);
		displayName = attributes.optString(DISPLAY_NAME);
		nationality = attributes.optString(NATIONALITY);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads these five strings back in this same order.
		dest.writeString(this.id);
		dest.writeString(this.firstName);
		dest.writeString(this.lastName);
		dest.writeString(this.displayName);
		dest.writeString(this.nationality);
	}

	protected TennisPlayer(Parcel in) {
		this.id = in.readString();
		this.firstName = in.readString();
		this.lastName = in.readString();
		this.displayName = in.readString();
		this.nationality = in.readString();
	}
}
