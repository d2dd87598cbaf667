/*
 * Groups the matches of one calendar day under a localized date label, which getDateString
 * produces from a shared static formatter. The matchs list starts empty and is filled by whoever
 * builds the MatchDate. toString returns the label, and the label, time and list are carried
 * through a Parcel.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.DateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MatchDate implements Parcelable {

    public final String dateString;

    public final long dateTime;

    public final ArrayList<Match> matchs;

    public static SimpleDateFormat mDateFormat;

    /**
     * The formatter is built once from the first Context passed in and reused afterwards. The
     * formatted text then goes through ActivityHelper.upperCaseDate before being returned.
     */
    public static String getDateString(Context context, long dateTime) {
        if (mDateFormat == null) {
            mDateFormat = DateHelper.getLocalizedDateFormatter(context, com.galvimex.beinmaster.R.string.results_day_format);
        }
        String s = mDateFormat.format(dateTime);
        return ActivityHelper.upperCaseDate(s);
    }

    public static final Creator<MatchDate> CREATOR = new Creator<MatchDate>() {
        @Override
        public MatchDate createFromParcel(Parcel in) {
            return new MatchDate(in);
        }

        @Override
        public MatchDate[] newArray(int size) {
            return new MatchDate[size];
        }
    };

    public MatchDate(Context context, long dateTime) {
        this.dateTime = dateTime;
        dateString = getDateString(context, dateTime);
        matchs = new ArrayList<>();
    }

    @Override
    public String toString() {
        return dateString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateString);
        dest.writeLong(dateTime);
        dest.writeList(matchs);
    }

    /**
     * Reads in the order writeToParcel wrote: label, time, then the match list.
     */
    public MatchDate(Parcel in) {
        dateString = in.readString();
        dateTime = in.readLong();
        matchs = new ArrayList<>();
        in.readList(matchs, MatchDate.class.getClassLoader());
    }

}
