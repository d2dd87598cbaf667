/*
 * Models a single tennis match in two stages. The constructor reads only the id and start time
 * from "@attributes", and addTennisData later fills status, both entries and the score from a
 * second JSON object, so those fields stay null until it runs. Matches sort with the latest start
 * first, and parcelling uses -1 to mark a missing start time.
 */
package com.galvimex.beinmaster.bo.opta.tennis_results;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class TennisMatch extends BaseTennisResult implements Parcelable, Comparable<TennisMatch> {
	public static final Creator<TennisMatch> CREATOR = new Creator<TennisMatch>() {
		@Override
		public TennisMatch createFromParcel(Parcel source) {
			return new TennisMatch(source);
		}

		@Override
		public TennisMatch[] newArray(int size) {
			return new TennisMatch[size];
		}
	};
	public static final String ID = "id";
	public static final String STATUS = "status";
	public static final String START_TIME = "start_time";
	public static final String FIRST_ENTRY = "first_entry";
	public static final String SECOND_ENTRY = "second_entry";
	public static final String SCORE = "score";
	public final String id;
	public final Date startTime;
	public TennisEntry firstEntry;
	public TennisEntry secondEntry;
	public TennisScore score;
	public String status;

	public TennisMatch(JSONObject jmatch) {
		final JSONObject attributes = getAttributes(jmatch);
		id = attributes.optString(ID);
		// The Z pattern accepts a numeric offset such as +0200. A missing start_time yields "",
		// which fails to parse, so startTime stays null after the error is logged.
		final SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
		Date tmp = null;
		try {
			tmp = timeFormatter.parse(attributes.optString(START_TIME));
		} catch (ParseException e) {
			Log.e(TennisMatch.class.getSimpleName(), "Error parse date", e);
		}
		startTime = tmp;
	}

	public void addTennisData(JSONObject jtennis) {
		status = getAttributes(jtennis).optString(STATUS);
		if (jtennis.optJSONObject(FIRST_ENTRY) != null) {
			firstEntry = new TennisEntry(jtennis.optJSONObject(FIRST_ENTRY));
		}
		if (jtennis.optJSONObject(SECOND_ENTRY) != null) {
			secondEntry = new TennisEntry(jtennis.optJSONObject(SECOND_ENTRY));
		}
		if (jtennis.optJSONObject(SCORE) != null) {
			score = new TennisScore(jtennis.optJSONObject(SCORE));
		}
	}

	/**
	 * Returns 0 for a match without a start time, so such a match compares as older than any
	 * positive time.
	 */
	public long getStartDate() {
		return (startTime != null) ? startTime.getTime() : 0;
	}

	@Override
	public String toString() {
		return "TennisMatch{" +
				"startTime=" + startTime +
				"}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		// The value -1 marks a null start time, and the Parcel constructor turns it back into
		// null.
		dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
		dest.writeParcelable(this.firstEntry, flags);
		dest.writeParcelable(this.secondEntry, flags);
		dest.writeParcelable(this.score, flags);
		dest.writeString(this.status);
	}

	@Override
	public int compareTo(TennisMatch matchInfo) {
		if (getStartDate() == matchInfo.getStartDate()) {
			return 0;
		} else if (getStartDate() > matchInfo.getStartDate()) {
			return -1;
		}
		return 1;
	}

	protected TennisMatch(Parcel in) {
		this.id = in.readString();
		long tmpStartTime = in.readLong();
		this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
		this.firstEntry = in.readParcelable(TennisEntry.class.getClassLoader());
		this.secondEntry = in.readParcelable(TennisEntry.class.getClassLoader());
		this.score = in.readParcelable(TennisScore.class.getClassLoader());
		this.status = in.readString();
	}

}
