/*
 * Competition item that owns one season child. It is built from the competition tag's attributes
 * and passes nested tags and text to the season while that season is open. On end tags it closes
 * the season before itself. The Parcel constructor reads the fields back in the order
 * writeToParcel writes them.
 */
package com.galvimex.beinmaster.bo.opta.basket_matches;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Competition extends BaseXmlItem implements Parcelable {

    private static final String COMPETITION_ID = "competition_id";
    private static final String NAME = "name";
    private static final String TEAMTYPE = "teamtype";
    private static final String DISPLAY_ORDER = "display_order";
    private static final String TYPE = "type";
    private static final String AREA_ID = "area_id";
    private static final String AREA_NAME = "area_name";
    private static final String LAST_UPDATED = "last_updated";
    private static final String SEASON = "season";

    public long competition_id;
    public String name;
    public String teamtype;
    public String display_order;
    public String type;
    public long area_id;
    public String area_name;
    public String last_updated;
    public Season season;

    public Competition(Attributes atts) {
        // Both ids go through Long.parseLong, so competition_id and area_id must be present and
        // numeric; otherwise NumberFormatException ends construction.
        competition_id = Long.parseLong(atts.getValue(COMPETITION_ID));
        name = atts.getValue(NAME);
        teamtype = atts.getValue(TEAMTYPE);
        display_order = atts.getValue(DISPLAY_ORDER);
        type = atts.getValue(TYPE);
        area_id = Long.parseLong(atts.getValue(AREA_ID));
        area_name = atts.getValue(AREA_NAME);
        last_updated = atts.getValue(LAST_UPDATED);
    }

    @Override
    public void addField(String fieldName, String value) {
        // Text that arrives before the season exists or after it closes is dropped.
        if (season != null && !season.isClosed()) {
            season.addField(fieldName, value);
        }
    }

    @Override
    public void addField(String fieldName, Attributes atts) {
        // The first season tag creates the season; later tags go to it only while it is open, and
        // everything else is ignored, including a second season tag after the first has closed.
        if (season == null && fieldName.equals(SEASON) || (season != null && !season.isClosed())) {
            if (season == null) {
                season = new Season(atts);
            } else {
                season.addField(fieldName, atts);
            }
        }
    }

    @Override
    public void close() {
        // Needs the season to exist: each end tag goes to the season while it reports itself open,
        // and the first end tag after that closes the competition.
        if (!season.isClosed()) {
            season.close();
        } else {
            isClosed = true;
        }
    }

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

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(competition_id);
        parcel.writeString(name);
        parcel.writeString(teamtype);
        parcel.writeString(display_order);
        parcel.writeString(type);
        parcel.writeLong(area_id);
        parcel.writeString(area_name);
        parcel.writeString(last_updated);
        // A null season is written as null here and comes back as null from readParcelable.
        parcel.writeParcelable(season, 0);
    }

    public Competition(Parcel parcel) {
        competition_id = parcel.readLong();
        name = parcel.readString();
        teamtype = parcel.readString();
        display_order = parcel.readString();
        type = parcel.readString();
        area_id = parcel.readLong();
        area_name = parcel.readString();
        last_updated = parcel.readString();
        season = parcel.readParcelable(Season.class.getClassLoader());
    }
}
