/*
 * Keeps a season element's attributes and its one Round from this package, which in turn holds a
 * Resultstable, and can be flattened into an Android Parcel. The first "round" element creates the
 * Round, and later elements and text pass down to it while it is open. close shuts the deepest
 * open level on each call, so this season sets its own flag only after the Round reports closed.
 */
package com.galvimex.beinmaster.bo.opta.basket_table_pro_a;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Season extends BaseXmlItem implements Parcelable {
    private static final String SEASON_ID = "season_id";
    private static final String NAME = "name";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String SERVICE_LEVEL = "service_level";
    private static final String LAST_UPDATED = "last_updated";
    private static final String LAST_PLAYEDMATCH_DATE = "last_playedmatch_date";
    public static final Parcelable.Creator<Season> CREATOR = new Parcelable.Creator<Season>() {
        public Season createFromParcel(Parcel in) {
            return new Season(in);
        }

        public Season[] newArray(int size) {
            return new Season[size];
        }
    };
    private static final String ROUND = "round";

    public long season_id;
    public String name;
    public String start_date;
    public String end_date;
    public String service_level;
    public String last_updated;
    public String last_playedmatch_date;
    public Round round;

    public Season(Attributes attributes) {
        // Long.parseLong fails with NumberFormatException on a missing or non-numeric season_id;
        // the other attributes fall back to null when absent.
        season_id = Long.parseLong(attributes.getValue(SEASON_ID));
        name = attributes.getValue(NAME);
        start_date = attributes.getValue(START_DATE);
        end_date = attributes.getValue(END_DATE);
        service_level = attributes.getValue(SERVICE_LEVEL);
        last_updated = attributes.getValue(LAST_UPDATED);
        last_playedmatch_date = attributes.getValue(LAST_PLAYEDMATCH_DATE);
    }

    @Override
    public void addField(String name, String value) {
        // Text reaches the Round only while it exists and is open.
        if (round != null && !round.isClosed()) {
            round.addField(name, value);
        }
    }

    @Override
    public void close() {
        // round must already exist; calls keep descending into the Round and its table until the
        // Round reports closed, and the call after that closes this season.
        if (!round.isClosed()) {
            round.close();
        } else {
            isClosed = true;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(season_id);
        dest.writeString(name);
        dest.writeString(start_date);
        dest.writeString(end_date);
        dest.writeString(service_level);
        dest.writeString(last_updated);
        dest.writeString(last_playedmatch_date);
        dest.writeParcelable(round, 0);
    }

    @Override
    public void addField(String name, Attributes attributes) {
        // Anything before the Round other than "round" is skipped, and after the Round closes
        // every element is skipped.
        if (round == null && !name.equals(ROUND) || (round != null && round.isClosed())) {
            return;
        }
        if (round == null) {
            round = new Round(attributes);
        } else {
            round.addField(name, attributes);
        }
    }

    /**
     * Reads fields back in writeToParcel's order, ending with the Round.
     */
    public Season(Parcel in) {
        season_id = in.readLong();
        name = in.readString();
        start_date = in.readString();
        end_date = in.readString();
        service_level = in.readString();
        last_updated = in.readString();
        last_playedmatch_date = in.readString();
        round = in.readParcelable(Round.class.getClassLoader());
    }
}
