/*
 * Holds one competition parsed from a SAX event stream. The constructor reads the element's
 * attributes, and the two addField overloads then route every nested element and text chunk into a
 * single Season child. The first nested element creates that season, whatever its name; later ones
 * are forwarded to it until it reports itself closed, after which further input is dropped. Each
 * close() call goes to the season while it is open, and only marks the competition closed once the
 * season is closed. Parcel writing and reading use the same field order.
 */
package com.galvimex.beinmaster.bo.opta.tennis;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Competition extends BaseXmlItem implements Parcelable {

    private static final String COMPETITION_ID = "competition_id";
    private static final String NAME = "name";
    private static final String AREA_ID = "area_id";
    private static final String AREA_NAME = "area_name";
    private static final String COURT = "court";
    private static final String LAST_UPDATED = "last_updated";
    private static final String SEASON = "season";

    public long competition_id;
    public String name;
    public long area_id;
    public String area_name;
    public String court;
    public String last_updated;

    public Season season;

    public Competition(Attributes attributes) {
        // competition_id and area_id must be present and numeric: Long.parseLong throws
        // NumberFormatException on a missing (null) or non-numeric value, which aborts
        // construction.
        this.competition_id = Long.parseLong(attributes.getValue(COMPETITION_ID));
        this.name = attributes.getValue(NAME);
        this.area_id = Long.parseLong(attributes.getValue(AREA_ID));
        this.area_name = attributes.getValue(AREA_NAME);
        this.court = attributes.getValue(COURT);
        this.last_updated = attributes.getValue(LAST_UPDATED);
    }

    /**
     * The first call builds the season from these attributes; later calls pass the element down
     * until the season closes.
     */
    @Override
    public void addField(String localName, Attributes attributes) {
        if (season == null || !season.isClosed()) {
            if (season == null) {
                season = new Season(attributes);
            } else {
                season.addField(localName, attributes);
            }
        }
    }

    @Override
    public void addField(String localName, String characters) {
        if (season != null && !season.isClosed()) {
            season.addField(localName, characters);
        }
    }

    /**
     * A first call closes the season; the competition itself is closed only by a call made after
     * that.
     */
    @Override
    public void close() {
        if (!season.isClosed()) {
            season.close();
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
        dest.writeLong(competition_id);
        dest.writeString(name);
        dest.writeLong(area_id);
        dest.writeString(area_name);
        dest.writeString(court);
        dest.writeString(last_updated);
        dest.writeParcelable(season, 0);
    }

    public Competition(Parcel source) {
        competition_id = source.readLong();
        name = source.readString();
        area_id = source.readLong();
        area_name = source.readString();
        court = source.readString();
        last_updated = source.readString();
        // Reads back in exactly the order writeToParcel writes, with the season last.
        season = source.readParcelable(Season.class.getClassLoader());
    }

    public static final Parcelable.Creator<Competition> CREATOR = new Parcelable.Creator<Competition>() {
        @Override
        public Competition createFromParcel(Parcel source) {
            return new Competition(source);
        }

        @Override
        public Competition[] newArray(int size) {
            return new Competition[size];
        }
    };
}
