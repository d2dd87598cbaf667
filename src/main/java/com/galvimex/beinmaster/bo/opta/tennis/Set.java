/*
 * Models a single set of a match, parsed from the attributes of one XML tag and holding the
 * scores, tie-break scores and start and end times as strings. It has no children: nested tags and
 * text are ignored, and one close call marks it closed. It can be passed through a Parcel with its
 * fields in a fixed order.
 */
package com.galvimex.beinmaster.bo.opta.tennis;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Set extends BaseXmlItem implements Parcelable {

    private static final String SET_ID = "set_id";
    private static final String SCORE_A = "score_A";
    private static final String SCORE_B = "score_B";
    private static final String TIEBREAKSCORE_A = "tiebreakscore_A";
    private static final String TIEBREAKSCORE_B = "tiebreakscore_B";
    private static final String START_DATE = "start_date";
    private static final String START_TIME = "start_time";
    private static final String END_DATE = "end_date";
    private static final String END_TIME = "end_time";
    private static final String LAST_UPDATED = "last_updated";

    public long set_id;

    public String score_A;

    public String score_B;

    public String tiebreakscore_A;

    public String tiebreakscore_B;

    public String start_date;

    public String start_time;

    public String end_date;

    public String end_time;

    public String last_updated;

    public Set(Attributes attributes) {
        // Long.parseLong throws NumberFormatException if set_id is missing or not numeric; the
        // score and time attributes are kept as raw strings and may be null.
        set_id = Long.parseLong(attributes.getValue(SET_ID));
        score_A = attributes.getValue(SCORE_A);
        score_B = attributes.getValue(SCORE_B);
        tiebreakscore_A = attributes.getValue(TIEBREAKSCORE_A);
        tiebreakscore_B = attributes.getValue(TIEBREAKSCORE_B);
        start_date = attributes.getValue(START_DATE);
        start_time = attributes.getValue(START_TIME);
        end_date = attributes.getValue(END_DATE);
        end_time = attributes.getValue(END_TIME);
        last_updated = attributes.getValue(LAST_UPDATED);
    }

    /**
     * A set takes no text or nested tags, so both addField overloads do nothing and any such input
     * is lost.
     */
    @Override
    public void addField(String qName, String value) {
    }

    @Override
    public void addField(String qName, Attributes attributes) {
    }

    /**
     * With no children, the first close call always ends the set, so a parent that forwards close
     * to it needs one more call to close itself.
     */
    @Override
    public void close() {
        isClosed = true;
    }

    // Parcelable methods
    public Set(Parcel parcel) {
        // Read order mirrors writeToParcel: the long id first, then the nine strings in the same
        // sequence.
        set_id = parcel.readLong();
        score_A = parcel.readString();
        score_B = parcel.readString();
        tiebreakscore_A = parcel.readString();
        tiebreakscore_B = parcel.readString();
        start_date = parcel.readString();
        start_time = parcel.readString();
        end_date = parcel.readString();
        end_time = parcel.readString();
        last_updated = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeLong(set_id);
        out.writeString(score_A);
        out.writeString(score_B);
        out.writeString(tiebreakscore_A);
        out.writeString(tiebreakscore_B);
        out.writeString(start_date);
        out.writeString(start_time);
        out.writeString(end_date);
        out.writeString(end_time);
        out.writeString(last_updated);
    }

    public static final Creator<Set> CREATOR = new Creator<Set>() {
        @Override
        public Set createFromParcel(Parcel source) {
            return new Set(source);
        }

        @Override
        public Set[] newArray(int size) {
            return new Set[size];
        }
    };
}
