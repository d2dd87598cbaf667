/*
 * Holds four attribute values of a team, read either from a JSON object or from a Parcel filled by
 * writeToParcel.
 */
package com.galvimex.beinmaster.bo.opta.f3;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TeamAttributes implements Parcelable {

	private static final String TEAM_NAME = "team_name";
	private static final String METHOD = "method";
	private static final String UID = "uID";
	private static final String TEAM_ID = "team_id";

	public final String team_name;
	public final String method;
	public final String uID;
	public final long team_id;

	public TeamAttributes(JSONObject json) {
		team_name = json.optString(TEAM_NAME);
		method = json.optString(METHOD);
		uID = json.optString(UID);
		// optLong yields -1 when team_id is absent or cannot be read as a number, so -1 marks a
		// missing id, while the three string fields fall back to empty strings.
		team_id = json.optLong(TEAM_ID, -1);
	}

	/* Parcelable implementations */

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor's reads exactly: team_name, method, uID,
		// then team_id.
		dest.writeString(team_name);
		dest.writeString(method);
		dest.writeString(uID);
		dest.writeLong(team_id);
	}

	public static final Parcelable.Creator<TeamAttributes> CREATOR = new Parcelable.Creator<TeamAttributes>() {

		@Override
		public TeamAttributes createFromParcel(Parcel source) {
			return new TeamAttributes(source);
		}

		@Override
		public TeamAttributes[] newArray(int size) {
			return new TeamAttributes[size];
		}
	};

	public TeamAttributes(Parcel source) {
		team_name = source.readString();
		method = source.readString();
		uID = source.readString();
		team_id = source.readLong();
	}
}
