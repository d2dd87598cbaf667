/*
 * Describes one competition: numeric ids, names, type, display order and area read from element
 * attributes, plus one nested Season. Only a season element can create the child. After that,
 * every field and element goes to the Season until it closes, and anything arriving later is
 * dropped. close() closes the open Season first and marks the competition closed only on a later
 * call, so each call ends the deepest open level. The Parcel pair writes and reads the same nine
 * fields in the same order.
 */
package com.galvimex.beinmaster.bo.opta.basket_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Competition extends BaseXmlItem implements Parcelable {

    public long competition_id;
    public String name;
    public String teamtype;
    public String display_order;
    public String type;
    public long area_id;
    public String area_name;
    public String last_updated;
    public Season season;

    private static final String COMPETITION_ID = "competition_id";
    private static final String NAME = "name";
    private static final String TEAMTYPE = "teamtype";
    private static final String DISPLAY_ORDER = "display_order";
    private static final String TYPE = "type";
    private static final String AREA_ID = "area_id";
    private static final String AREA_NAME = "area_name";
    private static final String LAST_UPDATED = "last_updated";
    private static final String SEASON = "season";

    public Competition(Attributes attributes) {
        // Long.parseLong throws NumberFormatException when competition_id or area_id is missing or
        // not numeric, so both must be present for construction to succeed.
        competition_id = Long.parseLong(attributes.getValue(COMPETITION_ID));
        name = attributes.getValue(NAME);
        teamtype = attributes.getValue(TEAMTYPE);
        display_order = attributes.getValue(DISPLAY_ORDER);
        type =  attributes.getValue(TYPE);
        area_id = Long.parseLong(attributes.getValue(AREA_ID));
        area_name = attributes.getValue(AREA_NAME);
        last_updated = attributes.getValue(LAST_UPDATED);
    }

    @Override
    public void addField(String name, String value) {
        // Text that arrives outside an open Season is ignored.
        if (season != null && !season.isClosed()) {
            season.addField(name, value);
        }
    }

    @Override
    public void addField(String name, Attributes attributes) {
        // Either forwards to the open Season or creates one from a season element. A second season
        // element after the first has closed satisfies neither side and is discarded.
        if ((season != null && !season.isClosed()) || (season == null && name.equals(SEASON))) {
            if (season == null) {
                season = new Season(attributes);
            } else {
                season.addField(name, attributes);
            }
        }
    }

    @Override
    public void close() {
        if (!season.isClosed()) {
            season.close();
        } else {
            isClosed = true;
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
        // The class loader lets Parcel resolve the nested object's creator when it rebuilds the
        // Season.
        season = in.readParcelable(Season.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This write order must match the Parcel constructor; changing only one side would shift
        // every later field.
        dest.writeLong(competition_id);
        dest.writeString(name);
        dest.writeString(teamtype);
        dest.writeString(display_order);
        dest.writeString(type);
        dest.writeLong(area_id);
        dest.writeString(area_name);
        dest.writeString(last_updated);
        dest.writeParcelable(season,0);
    }

    public static final Creator<Competition> CREATOR = new Creator<Competition>() {
        @Override
        public Competition createFromParcel(Parcel in) {
            return new Competition(in);
        }

        @Override
        public Competition[] newArray(int size) {
            return new Competition[size];
        }
    };
}
