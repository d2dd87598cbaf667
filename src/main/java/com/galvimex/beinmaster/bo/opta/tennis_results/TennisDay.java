/*
 * Groups matches under one day timestamp given by the caller and parcels both. addMatch appends
 * without checking the match's date. compareTo measures the day against a match's start time, not
 * against another day.
 */
package com.galvimex.beinmaster.bo.opta.tennis_results;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TennisDay implements Parcelable, Comparable<TennisMatch> {
	
	public final long date;
	public final List<TennisMatch> matches;
	
	public static final Creator<TennisDay> CREATOR = new Creator<TennisDay>() {
		@Override
		public TennisDay createFromParcel(Parcel source) {
			return new TennisDay(source);
		}

		@Override
		public TennisDay[] newArray(int size) {
			return new TennisDay[size];
		}
	};
	
	public TennisDay(long date) {
		this.date = date;
		this.matches = new ArrayList<TennisMatch>();
	}
	
	public void addMatch(TennisMatch match) {
		matches.add(match);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.date);
		dest.writeTypedList(this.matches);
	}
	
	/**
	 * For example, a day of 2000 against a match starting at 1000 gives -1, and a match with no
	 * start time counts as 0.
	 */
	@Override
	public int compareTo(TennisMatch matchInfo) {
		if (date == matchInfo.getStartDate()) {
			return 0;
		} else if (date > matchInfo.getStartDate()) {
			return -1;
		}
		return 1;
	}
	
	protected TennisDay(Parcel in) {
		this.date = in.readLong();
		this.matches = in.createTypedArrayList(TennisMatch.CREATOR);
	}
}
