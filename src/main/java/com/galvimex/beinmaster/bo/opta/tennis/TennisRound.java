/*
 * Organizes one round's matches for display into four day lists, one for each of men's and women's
 * singles and doubles. addMatchs picks the list for a category and groups matches by their day
 * label, creating a TennisDay the first time a label appears; sort then orders each list by day
 * date. Rounds compare by start date and then by end date, and the whole structure can be passed
 * through a Parcel.
 */
package com.galvimex.beinmaster.bo.opta.tennis;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;

public class TennisRound implements Parcelable, Comparable<TennisRound> {

    public ArrayList<TennisDay> tennisDaysMen = new ArrayList<>();
    public ArrayList<TennisDay> tennisDaysMenDouble = new ArrayList<>();
    public ArrayList<TennisDay> tennisDaysWomen = new ArrayList<>();
    public ArrayList<TennisDay> tennisDaysWomenDouble = new ArrayList<>();
    public String name;
    public long date;
    public long endDate;

    public TennisRound(String name, long date, long endDate) {
        this.name = name;
        this.date = date;
        this.endDate = endDate;
    }

    /**
     * Appends to existing days, so calling it again for the same category merges in more matches,
     * and null input does nothing. The final else catches DOUBLE_WOMEN and also a null type. Day
     * labels "Mon", "Tue", "Mon" produce two days, with two matches under Mon.
     */
    public void addMatchs(Context context, ArrayList<Match> matches, CATEGORIES type) {
        if (matches != null) {
            ArrayList<TennisDay> tennisDay;
            if (type == CATEGORIES.MEN) {
                tennisDay = tennisDaysMen;
            } else if (type == CATEGORIES.DOUBLE_MEN) {
                tennisDay = tennisDaysMenDouble;
            } else if (type == CATEGORIES.WOMEN) {
                tennisDay = tennisDaysWomen;
            } else {
                tennisDay = tennisDaysWomenDouble;
            }
            for (Match item : matches) {
                final String day = item.getDay(context);
                TennisDay curDay = getTennisDay(tennisDay, day);
                if (curDay == null) {
                    // A new day takes its date from the first match seen with that label; later
                    // matches with the same label do not change it.
                    curDay = new TennisDay(day, item.getDate());
                    tennisDay.add(curDay);
                }
                curDay.matchs.add(item);
            }
        }
    }

    /**
     * Linear search by exact, case-sensitive name; returns null when no day has that label, which
     * tells addMatchs to create one.
     */
    public TennisDay getTennisDay(ArrayList<TennisDay> tennisDays, String day) {
        for (TennisDay TennisDay : tennisDays) {
            if (TennisDay.name.equals(day)) {
                return TennisDay;
            }
        }
        return null;
    }

    /**
     * Call this after all matches are added, because addMatchs appends days in arrival order, not
     * by date.
     */
    public void sort() {
        Collections.sort(tennisDaysMen);
        Collections.sort(tennisDaysMenDouble);
        Collections.sort(tennisDaysWomen);
        Collections.sort(tennisDaysWomenDouble);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(date);
        dest.writeLong(endDate);
        dest.writeList(tennisDaysMen);
        dest.writeList(tennisDaysMenDouble);
        dest.writeList(tennisDaysWomen);
        dest.writeList(tennisDaysWomenDouble);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Read order matches writeToParcel: name, date, endDate, then the men, men's doubles, women
     * and women's doubles lists.
     */
    public TennisRound(Parcel in) {
        name = in.readString();
        date = in.readLong();
        endDate = in.readLong();
        in.readList(tennisDaysMen, TennisDay.class.getClassLoader());
        in.readList(tennisDaysMenDouble, TennisDay.class.getClassLoader());
        in.readList(tennisDaysWomen, TennisDay.class.getClassLoader());
        in.readList(tennisDaysWomenDouble, TennisDay.class.getClassLoader());
    }

    /**
     * Orders rounds by start date and breaks ties by end date; two rounds that start together with
     * end dates 5 and 7 compare as -1.
     */
    @Override
    public int compareTo(TennisRound tennisRound) {
        if (date == tennisRound.date) {
            if (endDate == tennisRound.endDate) {
                return 0;
            }
            return endDate < tennisRound.endDate ? -1 : 1;
        } else {
            return date < tennisRound.date ? -1 : 1;
        }
    }

    public static final Creator<TennisRound> CREATOR = new Creator<TennisRound>() {
        @Override
        public TennisRound createFromParcel(Parcel in) {
            return new TennisRound(in);
        }

        @Override
        public TennisRound[] newArray(int size) {
            return new TennisRound[size];
        }
    };

    public enum CATEGORIES {
        MEN,
        WOMEN,
        DOUBLE_MEN,
        DOUBLE_WOMEN
    }
}
