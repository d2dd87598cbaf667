/*
 * Models a tennis tour parsed from XML, holding its id, name and update time plus a single
 * Competition. The first start tag it receives creates that competition from its attributes,
 * whatever the tag's name; later tags and text are forwarded to it while it is open and ignored
 * once it has closed. Close calls end the competition first and then the tour, and the tour can be
 * passed through a Parcel with the competition written as a nested Parcelable.
 */
package com.galvimex.beinmaster.bo.opta.tennis;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Tour extends BaseXmlItem implements Parcelable {

    private static final String TOUR_ID = "tour_id";
    private static final String NAME = "name";
    private static final String LAST_UPDATED = "last_updated";
    private static final String COMPETITION = "competition";

    public long tour_id;

    public String name;

    public String last_updated;

    public Competition competition;

    public Tour(Attributes attributes) {
        // Long.parseLong throws NumberFormatException if tour_id is missing or not numeric.
        tour_id = Long.parseLong(attributes.getValue(TOUR_ID));
        name = attributes.getValue(NAME);
        last_updated = attributes.getValue(LAST_UPDATED);
    }

    @Override
    public void addField(String qName, String value) {
        // Text is dropped when there is no competition yet or when it has already closed.
        if (competition != null && !competition.isClosed()) {
            competition.addField(qName, value);
        }
    }

    @Override
    public void close() {
        // When a competition is open, two close calls are needed, one for it and one for the tour.
        if (competition != null && !competition.isClosed()) {
            competition.close();
            return;
        }
        isClosed = true;
    }

    @Override
    public void addField(String qName, Attributes attributes) {
        // Once the competition has closed, later tags cannot start a second one and are discarded.
        if (competition != null && competition.isClosed()) {
            return;
        }
        if (competition == null) {
            competition = new Competition(attributes);
        } else {
            competition.addField(qName, attributes);
        }
    }

    // Parcelable methods
    public Tour(Parcel parcel) {
        tour_id = parcel.readLong();
        name = parcel.readString();
        last_updated = parcel.readString();
        // The competition is read last, matching its position in writeToParcel.
        competition = parcel.readParcelable(Competition.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeLong(tour_id);
        out.writeString(name);
        out.writeString(last_updated);
        out.writeParcelable(competition, 0);
    }

    public static final Creator<Tour> CREATOR = new Creator<Tour>() {
        @Override
        public Tour createFromParcel(Parcel source) {
            return new Tour(source);
        }

        @Override
        public Tour[] newArray(int size) {
            return new Tour[size];
        }
    };
}
