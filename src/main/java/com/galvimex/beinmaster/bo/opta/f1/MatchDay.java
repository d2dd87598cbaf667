/*
 * Groups MatchDate entries under a named match day with a numeric index, and sorts by that index
 * and then by name. Only name, matchDay and matchDates go through the Parcel.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MatchDay implements Parcelable, Comparable<MatchDay> {

    public final String name;

    public String nameEn;

    public final int matchDay;

    public ArrayList<MatchDate> matchDates;

    public static final Creator<MatchDay> CREATOR = new Creator<MatchDay>() {
        @Override
        public MatchDay createFromParcel(Parcel in) {
            return new MatchDay(in);
        }

        @Override
        public MatchDay[] newArray(int size) {
            return new MatchDay[size];
        }
    };

    public MatchDay(String name, int matchDay) {
        this.name = name;
        this.matchDay = matchDay;
        matchDates = new ArrayList<>();
    }

    /**
     * Only this constructor sets nameEn. Since nameEn is not parceled, it is null on an instance
     * rebuilt from a Parcel.
     */
    public MatchDay(String name, String nameEn, int matchDay) {
        this.name = name;
        this.matchDay = matchDay;
        matchDates = new ArrayList<>();
        this.nameEn = nameEn;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(matchDay);
        dest.writeList(matchDates);
    }

    @Override
    public int compareTo(MatchDay another) {
        if (matchDay == another.matchDay) {
            return name.compareTo(another.name);
        }
        return matchDay - another.matchDay;
    }

    public MatchDay(Parcel in) {
        name = in.readString();
        matchDay = in.readInt();
        matchDates = new ArrayList<>();
        in.readList(matchDates, MatchDate.class.getClassLoader());
    }

}
