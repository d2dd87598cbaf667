/*
 * Holds a competition element: numeric competition and area ids, the other attributes as strings,
 * and one nested Season. Parser events pass straight to the season while it is open, and the first
 * season tag creates it. Closing works bottom-up, one level per call: the season chain is closed
 * step by step, and the competition marks itself closed only on a call that finds the season
 * already closed. The Parcel layout follows field order with the season last.
 */
package com.galvimex.beinmaster.bo.opta.basket_rounds;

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

    public Competition(Attributes attributes) {
        super();
        // competition_id and area_id both go through Long.parseLong, so a missing or non-numeric
        // value in either throws NumberFormatException and aborts construction.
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
    public void addField(String where, String what) {
        // Text arriving when no season is open is dropped.
        if (season != null && !season.isClosed()) {
            season.addField(where, what);
        }
    }

    @Override
    public void addField(String where, Attributes attributes) {
        // Only the first season tag creates a Season. Once it is closed, later tags, including a
        // second season, are ignored.
        if ((season == null && where.equals(SEASON)) || (season != null && !season.isClosed())) {
            if (season == null) {
                season = new Season(attributes);
            } else {
                season.addField(where, attributes);
            }
        }
    }

    @Override
    public void close() {
        // season is dereferenced without a check, so it must exist before close is called.
        // Example: a season with one open round takes three calls, closing the round, then the
        // season, then the competition.
        if (!season.isClosed()) {
            season.close();
        } else {
            isClosed = true;
        }
    }

    public static final Creator<Competition> CREATOR = new Creator<Competition>() {
        @Override
        public Competition createFromParcel(Parcel source) {
            return new Competition(source);
        }

        @Override
        public Competition[] newArray(int size) {
            return new Competition[size];
        }
    };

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
        // The season is written last with writeParcelable, and a null season is preserved as null.
        dest.writeParcelable(season, 0);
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
        // The read order must match writeToParcel exactly, because Parcel data carries no field
        // names.
        season = in.readParcelable(Season.class.getClassLoader());
    }
}
