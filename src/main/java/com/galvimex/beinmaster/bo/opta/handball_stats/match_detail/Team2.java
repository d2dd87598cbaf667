/*
 * Holds the second side of a match as read from JSON, with its score fields and player list, plus
 * its Parcel form. Absent strings become empty and absent numbers become -1; a missing Players
 * array leaves an empty list rather than null. writeToParcel and the Parcel constructor share one
 * field order, ending with the player list.
 */
package com.galvimex.beinmaster.bo.opta.handball_stats.match_detail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Team2 implements Parcelable {

	private static final String IDEN = "ID";
	private static final String SHORTNAME = "ShortName";
	private static final String MANAGER = "Manager";
	private static final String GOALS = "Goals";
	private static final String CURRENTPERIODSCORE = "CurrentPeriodScore";
	private static final String PENALTYSCORE = "PenaltyScore";
	private static final String NAME = "Name";
	private static final String PLAYERS = "Players";

	public static final Parcelable.Creator<Team2> CREATOR = new Parcelable.Creator<Team2>() {
		@Override
		public Team2 createFromParcel(Parcel in) {
			return new Team2(in);
		}

		@Override
		public Team2[] newArray(int size) {
			return new Team2[size];
		}
	};
	public final String ShortName;
	public final long ID;
	public final String Manager;
	public final int Goals;
	public final int CurrentPeriodScore;
	public final int PenaltyScore;
	public final String Name;
	/**
	 * This is never null after either constructor, but it may be empty.
	 */
	public final ArrayList<Players> players;

	public Team2(JSONObject jsonObj) {
		this.ShortName = jsonObj.optString(SHORTNAME);
		this.ID = jsonObj.optLong(IDEN, -1);
		this.Manager = jsonObj.optString(MANAGER);
		// A value of -1 means absent, so a real score of 0 stays distinct from a missing one.
		this.Goals = jsonObj.optInt(GOALS, -1);
		this.CurrentPeriodScore = jsonObj.optInt(CURRENTPERIODSCORE, -1);
		this.PenaltyScore = jsonObj.optInt(PENALTYSCORE, -1);
		this.Name = jsonObj.optString(NAME);

		this.players = new ArrayList<Players>();
		final JSONArray playersJArray = jsonObj.optJSONArray(PLAYERS);
		if (playersJArray != null) {
			// Each array element becomes one Players entry, in array order.
			for (int i = 0; i < playersJArray.length(); i++) {
				players.add(new Players(playersJArray.optJSONObject(i)));
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ShortName);
		dest.writeLong(this.ID);
		dest.writeString(this.Manager);
		dest.writeInt(this.Goals);
		dest.writeInt(this.CurrentPeriodScore);
		dest.writeInt(this.PenaltyScore);
		dest.writeString(this.Name);
		// writeList stores each Players as a Parcelable, which is why the reading constructor
		// passes the Players class loader.
		dest.writeList(this.players);
	}

	public Team2(Parcel in) {
		this.ShortName = in.readString();
		this.ID = in.readLong();
		this.Manager = in.readString();
		this.Goals = in.readInt();
		this.CurrentPeriodScore = in.readInt();
		this.PenaltyScore = in.readInt();
		this.Name = in.readString();
		// The list is created first because readList fills an existing list rather than returning
		// one.
		this.players = new ArrayList<Players>();
		in.readList(this.players, Players.class.getClassLoader());
	}
}
