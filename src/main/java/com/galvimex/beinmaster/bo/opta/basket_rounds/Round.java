/*
 * Leaf record for a round element: an integer id, with every other attribute kept as the raw
 * string. It has no nested content, so both addField overloads ignore input and a single close
 * call finishes it. The owning Season relies on this to start a new Round for the next round tag.
 * The Parcel order is the id followed by the seven strings in field order.
 */
package com.galvimex.beinmaster.bo.opta.basket_rounds;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Round extends BaseXmlItem implements Parcelable {

    private static final String ROUND_ID = "round_id";
    private static final String NAME = "name";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String TYPE = "type";
    private static final String GROUPS = "groups";
    private static final String HAS_OUTGROUP_MATCHES = "has_outgroup_matches";
    private static final String LAST_UPDATED = "last_updated";

    public int round_id;
    public String name;
    public String start_date;
    public String end_date;
    public String type;
    public String groups;
    /**
     * Kept as the attribute string; no boolean conversion happens here.
     */
    public String has_outgroup_matches;
    public String last_updated;

    public Round(Attributes attributes) {
        super();
        // Integer.parseInt is used rather than Long.parseLong, so round_id must fit in an int. A
        // missing value, a non-numeric value or one above 2147483647 throws NumberFormatException.
        round_id = Integer.parseInt(attributes.getValue(ROUND_ID));
        name = attributes.getValue(NAME);
        start_date = attributes.getValue(START_DATE);
        end_date = attributes.getValue(END_DATE);
        type = attributes.getValue(TYPE);
        groups = attributes.getValue(GROUPS);
        has_outgroup_matches = attributes.getValue(HAS_OUTGROUP_MATCHES);
        last_updated = attributes.getValue(LAST_UPDATED);
    }

    @Override
    public void addField(String where, String what) {
    }

    @Override
    public void addField(String where, Attributes attributes) {
    }

    @Override
    public void close() {
        isClosed = true;
    }

    public static final Creator<Round> CREATOR = new Creator<Round>() {
        @Override
        public Round createFromParcel(Parcel source) {
            return new Round(source);
        }

        @Override
        public Round[] newArray(int size) {
            return new Round[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt here pairs with readInt in the Parcel constructor, and the remaining strings
        // must keep the same order on both sides.
        dest.writeInt(round_id);
        dest.writeString(name);
        dest.writeString(start_date);
        dest.writeString(end_date);
        dest.writeString(type);
        dest.writeString(groups);
        dest.writeString(has_outgroup_matches);
        dest.writeString(last_updated);
    }

    /**
     * Each read mirrors one write in writeToParcel, in the same order.
     */
    public Round(Parcel in) {
        round_id = in.readInt();
        name = in.readString();
        start_date = in.readString();
        end_date = in.readString();
        type = in.readString();
        groups = in.readString();
        has_outgroup_matches = in.readString();
        last_updated = in.readString();
    }
}
