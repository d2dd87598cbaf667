/*
 * Holds one competition read from a SAX start element's attributes and owns a single Season that
 * later parse events are routed into. The first "season" start element creates the Season. While
 * it is open, further start elements, text and end events go to it, and once it has closed the
 * next end event closes the competition. The same fields round-trip through a Parcel in a fixed
 * order.
 */
package com.galvimex.beinmaster.bo.opta.handball_results;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Competition extends BaseXmlItem implements Parcelable {

    private static final String COMPETITION_ID = "competition_id";

    private static final String NAME = "name";

    private static final String TEAMTYPE = "teamtype";

    private static final String TYPE = "type";

    private static final String AREA_ID = "area_id";

    private static final String AREA_NAME = "area_name";

    private static final String LAST_UPDATED = "last_updated";

    private static final String SEASON = "season";

    public static final Parcelable.Creator<Competition> CREATOR = new Parcelable.Creator<Competition>() {
        @Override
        public Competition createFromParcel(Parcel parcel) {
            return new Competition(parcel);
        }

        @Override
        public Competition[] newArray(int i) {
            return new Competition[i];
        }
    };

    public Season season;

    public long competition_id;

    public String name;

    public String teamtype;

    public String type;

    public long area_id;

    public String area_name;

    public String last_updated;

    /**
     * competition_id and area_id go through Long.parseLong, so a missing or non-numeric attribute
     * throws NumberFormatException out of the constructor. The string attributes may simply be
     * null.
     */
    public Competition(Attributes attributes) {
        competition_id = Long.parseLong(attributes.getValue(COMPETITION_ID));
        name = attributes.getValue(NAME);
        teamtype = attributes.getValue(TEAMTYPE);
        type = attributes.getValue(TYPE);
        area_id = Long.parseLong(attributes.getValue(AREA_ID));
        area_name = attributes.getValue(AREA_NAME);
        last_updated = attributes.getValue(LAST_UPDATED);
    }

    @Override
    public void addField(String name, String value) {
        // Text is passed on only while a season exists and is open; before the first season or
        // after it closes, the value is dropped.
        if (season != null && !season.isClosed()) {
            season.addField(name, value);
        }
    }

    @Override
    public void close() {
        // Expects season to exist. Each call closes one level: while the season is open the call
        // is passed down, and only a call made after it has closed marks the competition itself
        // closed.
        if (!season.isClosed()) {
            season.close();
        } else {
            isClosed = true;
        }
    }

    @Override
    public void addField(String name, Attributes attributes) {
        // By operator precedence this reads as (no season yet and this is a season element) or (a
        // season exists and is still open). Any other element is ignored, including a second
        // season after the first has closed.
        if (season == null && name.equals(SEASON) || season != null && !season.isClosed()) {

            if (season == null) {
                season = new Season(attributes);
            } else {
                season.addField(name, attributes);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(competition_id);
        out.writeString(name);
        out.writeString(teamtype);
        out.writeString(type);
        out.writeLong(area_id);
        out.writeString(area_name);
        out.writeString(last_updated);
        // The Parcel constructor reads these values in this exact order, so both must change
        // together.
        out.writeParcelable(season, 0);
    }

    public Competition(Parcel in) {
        competition_id = in.readLong();
        name = in.readString();
        teamtype = in.readString();
        type = in.readString();
        area_id = in.readLong();
        area_name = in.readString();
        last_updated = in.readString();
        season = in.readParcelable(Season.class.getClassLoader());
    }
}
