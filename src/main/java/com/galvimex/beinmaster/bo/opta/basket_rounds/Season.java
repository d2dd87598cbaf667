/*
 * Represents a season in the rounds feed: a numeric id, attribute strings, and an ordered list of
 * Round children. Each round tag seen while no round is open appends a new Round. Because a Round
 * closes in one call, the list keeps rounds in the order they appear. Text goes to the first open
 * round. close closes one open round per call and closes the season only when none remain open.
 * The Parcel order is the scalars, then the round list.
 */
package com.galvimex.beinmaster.bo.opta.basket_rounds;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Season extends BaseXmlItem implements Parcelable {

    private static final String SEASON_ID = "season_id";
    private static final String NAME = "name";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String SERVICE_LEVEL = "service_level";
    private static final String LAST_UPDATED = "last_updated";
    private static final String ROUND = "round";

    public long season_id;
    public String name;
    public String start_date;
    public String end_date;
    public String service_level;
    public String last_updated;
    public ArrayList<Round> round = new ArrayList<>();

    public Season(Attributes attributes) {
        super();
        // Throws NumberFormatException when season_id is missing or not numeric.
        season_id = Long.parseLong(attributes.getValue(SEASON_ID));
        name = attributes.getValue(NAME);
        start_date = attributes.getValue(START_DATE);
        end_date = attributes.getValue(END_DATE);
        service_level = attributes.getValue(SERVICE_LEVEL);
        last_updated = attributes.getValue(LAST_UPDATED);
    }

    @Override
    public void addField(String where, String what) {
        // Round.addField does nothing, so forwarding text here stores nothing. Text with no open
        // round is dropped.
        for (Round round : this.round) {
            if (round != null && !round.isClosed()) {
                round.addField(where, what);
                break;
            }
        }
    }

    @Override
    public void addField(String where, Attributes attributes) {
        // Tags other than round are ignored at this level.
        if (where.equals(ROUND)) {
            for (Round round : this.round) {
                if (round != null && !round.isClosed()) {
                    round.addField(where, attributes);
                    return;
                }
            }
            // Example: round A opens, A closes, round B arrives. No round is open, so B is
            // appended and the list becomes [A, B].
            this.round.add(new Round(attributes));
        }
    }

    @Override
    public void close() {
        // Example: with A closed and B open, one call closes B and returns, and the next call
        // marks the season closed.
        for (Round round : this.round) {
            if (!round.isClosed()) {
                round.close();
                return;
            }
        }
        isClosed = true;
    }

    public static final Creator<Season> CREATOR = new Creator<Season>() {
        @Override
        public Season createFromParcel(Parcel source) {
            return new Season(source);
        }

        @Override
        public Season[] newArray(int size) {
            return new Season[size];
        }
    };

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
        // writeList stores the rounds in list order, and readList in the Parcel constructor
        // restores that order.
        dest.writeList(round);
    }

    public Season(Parcel in) {
        season_id = in.readLong();
        name = in.readString();
        start_date = in.readString();
        end_date = in.readString();
        service_level = in.readString();
        last_updated = in.readString();
        // Appends into the list created by the field initializer, using the Round class loader to
        // rebuild each element.
        in.readList(round, Round.class.getClassLoader());
    }
}
