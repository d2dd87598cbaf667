/*
 * Holds one player entry from a team's JSON player list and carries it through a Parcel. A missing
 * Position or Name becomes an empty string, and a missing ID or JerseyNum becomes -1.
 */
package com.galvimex.beinmaster.bo.opta.handball_stats.match_detail;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Players implements Parcelable {

	private static final String POSITION = "Position";
	private static final String IDEN = "ID";
	private static final String NAME = "Name";
	private static final String JERSEYNUM = "JerseyNum";

	public static final Parcelable.Creator<Players> CREATOR = new Parcelable.Creator<Players>() {
		@Override
		public Players createFromParcel(Parcel in) {
			return new Players(in);
		}

		@Override
		public Players[] newArray(int size) {
			return new Players[size];
		}
	};
	public final String Position;
	public final long ID;
	public final String Name;
	public final int JerseyNum;

	public Players(JSONObject jsonObj) {
		this.Position = jsonObj.optString(POSITION);
		// ID is read as a long. A stored -1 cannot be told apart from an absent ID.
		this.ID = jsonObj.optLong(IDEN, -1);
		this.Name = jsonObj.optString(NAME);
		// A jersey number of 0 stays distinct from a missing one, which reads as -1.
		this.JerseyNum = jsonObj.optInt(JERSEYNUM, -1);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match Players(Parcel): Position, ID, Name, JerseyNum.
		dest.writeString(this.Position);
		dest.writeLong(this.ID);
		dest.writeString(this.Name);
		dest.writeInt(this.JerseyNum);
	}

	public Players(Parcel in) {
		this.Position = in.readString();
		this.ID = in.readLong();
		this.Name = in.readString();
		this.JerseyNum = in.readInt();
	}
}
