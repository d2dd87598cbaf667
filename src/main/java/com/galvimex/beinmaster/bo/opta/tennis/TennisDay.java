/*
 * Groups the matches played on one day under a display name and a millisecond date, and orders
 * days by that date so lists of days can be sorted chronologically. TennisRound fills it, and it
 * can be passed through a Parcel with name, date and matches in that order.
 */
package com.galvimex.beinmaster.bo.opta.tennis;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TennisDay implements Parcelable, Comparable<TennisDay> {
    public ArrayList<Match> matchs = new ArrayList<>();
    public String name;
    public long date;

    public TennisDay(String name, long date) {
        this.name = name;
        this.date = date;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(date);
        dest.writeList(matchs);
    }

    public TennisDay(Parcel in) {
        name = in.readString();
        date = in.readLong();
        in.readList(matchs, Match.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Orders days by ascending date, with equal dates comparing as 0; for dates 1000 and 2000 it
     * returns -1. Comparing rather than subtracting keeps large millisecond gaps from overflowing
     * the int result.
     */
    @Override
    public int compareTo(TennisDay tennisDay) {
        if (date == tennisDay.date) {
            return 0;
        } else {
            return date < tennisDay.date ? -1 : 1;
        }
    }

    public static final Parcelable.Creator<TennisDay> CREATOR = new Parcelable.Creator<TennisDay>() {
        @Override
        public TennisDay createFromParcel(Parcel source) {
            return new TennisDay(source);
        }

        @Override
        public TennisDay[] newArray(int size) {
            return new TennisDay[size];
        }
    };
}
