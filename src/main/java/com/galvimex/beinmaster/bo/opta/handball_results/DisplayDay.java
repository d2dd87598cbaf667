/*
 * Groups matches under one display label and parcels the label with its match list. The
 * single-match constructor builds the label from the match's UTC date and time joined by SPACE.
 */
package com.galvimex.beinmaster.bo.opta.handball_results;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DisplayDay implements Parcelable {

    public static final String SPACE = " ";
    public String dateString;
    public ArrayList<Match> matchs;

    public DisplayDay(Match match) {
        this(match.date_utc + SPACE + match.time_utc, new ArrayList<Match>());
        matchs.add(match);
    }

    /**
     * Keeps the given list itself rather than a copy of it, so later changes to that list show
     * here.
     */
    public DisplayDay(String dateString, ArrayList<Match> matchs) {
        this.dateString = dateString;
        this.matchs = matchs;
    }

    public static final Creator<DisplayDay> CREATOR = new Creator<DisplayDay>() {
        @Override
        public DisplayDay createFromParcel(Parcel parcel) {
            return new DisplayDay(parcel);
        }

        @Override
        public DisplayDay[] newArray(int i) {
            return new DisplayDay[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(dateString);
        out.writeList(matchs);
    }

    public DisplayDay(Parcel in) {
        dateString = in.readString();
        matchs = new ArrayList();
        // The list is filled through Match's class loader so that Match's creator can be found.
        in.readList(matchs, Match.class.getClassLoader());
    }

}
