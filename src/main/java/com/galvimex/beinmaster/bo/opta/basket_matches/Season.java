/*
 * Represents a season element: a numeric id, descriptive attributes kept as strings, and at most
 * one nested round held in basketRound. While that round is open, parser events are forwarded to
 * it. The first round tag seen while basketRound is null creates it. close finishes the round
 * first, and only a later call closes the season. Parcelling writes the scalar fields and then the
 * round.
 */
package com.galvimex.beinmaster.bo.opta.basket_matches;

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
    private static final String ROUND = "round";

    public long season_id;
    public String name;
    /**
     * Dates and timestamps stay as the raw attribute strings and are not parsed here.
     */
    public String start_date;
    public String end_date;
    public String service_level;
    public String last_updated;

    public BasketRound basketRound;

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
        // Text reaches the round only while it is open; otherwise it is dropped.
        if (basketRound != null && !basketRound.isClosed()) {
            basketRound.addField(where, what);
        }
    }

    @Override
    public void addField(String where, Attributes attributes) {
        if (basketRound != null && !basketRound.isClosed()) {
            basketRound.addField(where, attributes);
        } else if (basketRound == null && where.equals(ROUND)) {
            basketRound = new BasketRound(attributes);
        }
    }

    @Override
    public void close() {
        // basketRound is dereferenced here, so a round must have been created before close is
        // called. The first call closes the round, and a later call closes the season.
        if (!basketRound.isClosed()) {
            basketRound.close();
        } else {
            isClosed = true;
        }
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
        // With writeParcelable, a null round is written as null and readParcelable restores it as
        // null.
        dest.writeParcelable(basketRound, 0);
    }

    public Season(Parcel in) {
        season_id = in.readLong();
        name = in.readString();
        start_date = in.readString();
        end_date = in.readString();
        service_level = in.readString();
        last_updated = in.readString();
        basketRound = in.readParcelable(BasketRound.class.getClassLoader());
    }
}
