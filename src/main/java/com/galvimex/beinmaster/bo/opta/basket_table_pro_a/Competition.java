/*
 * Stores a competition element's attributes and the one Season nested under it, and can be
 * flattened into an Android Parcel. Parsing calls arrive here at the top. The first "season"
 * element builds the Season, and every later element or text value is handed down to it while it
 * is open. close works one level at a time, finishing the Season's open descendants before this
 * competition sets its own closed flag. The Parcel constructor mirrors writeToParcel field for
 * field.
 */
package com.galvimex.beinmaster.bo.opta.basket_table_pro_a;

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
    public static final Parcelable.Creator<Competition> CREATOR = new Parcelable.Creator<Competition>() {
        public Competition createFromParcel(Parcel in) {
            return new Competition(in);
        }

        public Competition[] newArray(int size) {
            return new Competition[size];
        }
    };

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

    /**
     * Both competition_id and area_id go through Long.parseLong, so if either is missing or
     * non-numeric this throws NumberFormatException; the remaining attributes may be null.
     */
    public Competition(Attributes attributes) {
        competition_id = Long.parseLong(attributes.getValue(COMPETITION_ID));
        name = attributes.getValue(NAME);
        teamtype = attributes.getValue(TEAMTYPE);
        display_order = attributes.getValue(DISPLAY_ORDER);
        type = attributes.getValue(TYPE);
        area_id = Long.parseLong(attributes.getValue(AREA_ID));
        area_name = attributes.getValue(AREA_NAME);
        last_updated = attributes.getValue(LAST_UPDATED);
    }

    @Override
    public void addField(String name, String value) {
        // Text is dropped unless a Season exists and is still open.
        if (season != null && !season.isClosed()) {
            season.addField(name, value);
        }
    }

    @Override
    public void close() {
        // Requires season to be non-null; repeated calls descend until the Season reports closed,
        // and only the next call marks this object closed.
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
        dest.writeString(teamtype);
        dest.writeString(display_order);
        dest.writeString(type);
        dest.writeLong(area_id);
        dest.writeString(area_name);
        dest.writeString(last_updated);
        dest.writeParcelable(season, 0);
    }

    @Override
    public void addField(String name, Attributes attributes) {
        // Elements before the Season are ignored unless named "season"; after it closes nothing
        // more is accepted.
        if (season == null && !name.equals(SEASON) || (season != null && season.isClosed())) {
            return;
        }
        if (season == null) {
            season = new Season(attributes);
        } else {
            season.addField(name, attributes);
        }
    }

    public Competition(Parcel in) {
        competition_id = in.readLong();
        name = in.readString();
        teamtype = in.readString();
        display_order = in.readString();
        type = in.readString();
        area_id = in.readLong();
        area_name = in.readString();
        last_updated = in.readString();
        // Read order matches writeToParcel; the Season comes last and is read with its own class
        // loader so readParcelable can resolve its class.
        season = in.readParcelable(Season.class.getClassLoader());
    }
}
