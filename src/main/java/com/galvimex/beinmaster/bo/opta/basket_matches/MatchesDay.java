/*
 * Groups matches under a display label for one day. The label comes from a shared, lazily created
 * localized formatter and is then upper-cased. A day can be started from a single match, and it
 * carries its list through a Parcel.
 */
package com.galvimex.beinmaster.bo.opta.basket_matches;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.DateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MatchesDay implements Parcelable {

    public static final String SPACE = " ";
    public String dateString;
    public ArrayList<Match> matches;

    /**
     * Created on the first call from that call's context and reused afterwards, so the label
     * format follows the resources seen at first use.
     */
    public static SimpleDateFormat mDateFormat;

    public static String getDateString(Context context, long time) {
        if (mDateFormat == null) {
            mDateFormat = DateHelper.getLocalizedDateFormatter(context, R.string.results_day_format);
        }

        return ActivityHelper.upperCaseDate(mDateFormat.format(time));
    }

    public MatchesDay(String dateString, ArrayList<Match> matches) {
        this.dateString = dateString;
        this.matches = matches;
    }

    public MatchesDay(Context context, Match m) {
        // The label is computed from the match's date, and the new day starts with only this match
        // in its list.
        this(getDateString(context, m.date), new ArrayList<Match>());

        matches.add(m);
    }

    public static final Parcelable.Creator<MatchesDay> CREATOR = new Parcelable.Creator<MatchesDay>() {
        @Override
        public MatchesDay createFromParcel(Parcel parcel) {
            return new MatchesDay(parcel);
        }

        @Override
        public MatchesDay[] newArray(int i) {
            return new MatchesDay[i];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * writeList stores each Match through its Parcelable support, and the Parcel constructor reads
     * the list back, in the same order, with Match's class loader.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(dateString);
        parcel.writeList(matches);
    }

    public MatchesDay(Parcel parcel) {
        dateString = parcel.readString();
        matches = new ArrayList<Match>();
        parcel.readList(matches, Match.class.getClassLoader());
    }
}
