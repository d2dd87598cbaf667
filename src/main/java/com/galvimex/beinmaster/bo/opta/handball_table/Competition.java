/*
 * Holds one competition element of a parsed standings feed. The constructor copies the element's
 * attributes. Later parse events are handed through both addField overloads to a single Season
 * child while that child is open. Each close call either passes down to an open season or, once
 * the season reports closed, marks this competition closed. The Parcel constructor and
 * writeToParcel read and write the same fields in the same order, so the competition and its
 * season can be passed between Android components.
 */
package com.galvimex.beinmaster.bo.opta.handball_table;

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

    public Season season;
    public long competition_id;
    public String name;
    public String teamtype;
    public String display_order;
    public String type;
    public long area_id;
    public String area_name;
    public String last_updated;


    /**
     * competition_id and area_id are parsed with Long.parseLong, so a missing or non-numeric value
     * throws NumberFormatException. The other attributes are stored as given and may be null.
     */
    public Competition(Attributes attr) {
        competition_id = Long.parseLong(attr.getValue(COMPETITION_ID));
        name = attr.getValue(NAME);
        teamtype = attr.getValue(TEAMTYPE);
        display_order = attr.getValue(DISPLAY_ORDER);
        type = attr.getValue(TYPE);
        area_id = Long.parseLong(attr.getValue(AREA_ID));
        area_name = attr.getValue(AREA_NAME);
        last_updated = attr.getValue(LAST_UPDATED);
    }

    public void addField(String name, String value) {
        // Text values are kept only while a season exists and is open. Before the season element,
        // or after it closes, they are dropped.
        if (season != null && !season.isClosed()) {
            season.addField(name, value);
        }
    }

    public void close() {
        if (!season.isClosed()) {
            season.close();
        } else {
            isClosed = true;
        }
    }


    /**
     * Restores object fields from parcel
     */
    public Competition(Parcel in) {
        // Reads in exactly the order writeToParcel writes. A change to one must be mirrored in the
        // other, or every later field shifts.
        competition_id = in.readLong();
        name = in.readString();
        teamtype = in.readString();
        display_order = in.readString();
        type = in.readString();
        area_id = in.readLong();
        area_name = in.readString();
        last_updated = in.readString();
        season = in.readParcelable(Season.class.getClassLoader());
    }

    public void addField(String name, Attributes attributes) {
        // && binds tighter than ||. The first 'season' element creates the child, and later
        // elements go to it while it is open. Anything else is ignored, including a second
        // 'season' element after the first has closed.
        if (this.season == null && name.equals(SEASON) || (season != null && !season.isClosed())) {
            if (season == null) {
                season = new Season(attributes);
            } else {
                season.addField(name, attributes);
            }
        }
    }

    /**
     * Basic write2Parcel method for complex object parcelable
     */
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

    /**
     * Basic describeContents method for complex object parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator used to restore instances from a parcel
     */
    public static final Parcelable.Creator<Competition> CREATOR =
            new Parcelable.Creator<Competition>() {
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
