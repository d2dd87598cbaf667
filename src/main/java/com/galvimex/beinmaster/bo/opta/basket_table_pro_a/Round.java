/*
 * Holds a round element's attributes and one nested Resultstable from the basket_table package,
 * built from XML events and transferable through an Android Parcel. The first "resultstable"
 * element creates the table, and later elements and text are forwarded to it while it is open.
 * close descends into the table until it reports closed, and only then does the round set its own
 * flag. All attributes except round_id are kept as raw strings.
 */
package com.galvimex.beinmaster.bo.opta.basket_table_pro_a;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;
import com.galvimex.beinmaster.bo.opta.basket_table.Resultstable;

import org.xml.sax.Attributes;

public class Round extends BaseXmlItem implements Parcelable {
    private static final String ROUND_ID = "round_id";
    private static final String NAME = "name";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String TYPE = "type";
    private static final String ORDERMETHOD = "ordermethod";
    private static final String GROUPS = "groups";
    private static final String HAS_OUTGROUP_MATCHES = "has_outgroup_matches";
    private static final String RESULTSTABLE = "resultstable";
    public static final Parcelable.Creator<Round> CREATOR = new Parcelable.Creator<Round>() {
        public Round createFromParcel(Parcel in) {
            return new Round(in);
        }

        public Round[] newArray(int size) {
            return new Round[size];
        }
    };

    public long round_id;
    public String name;
    public String start_date;
    public String end_date;
    public String type;
    public String ordermethod;
    public String groups;
    public String has_outgroup_matches;
    public Resultstable resultstable;

    public Round(Attributes attributes) {
        // round_id is the only attribute parsed; a missing or non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        round_id = Long.parseLong(attributes.getValue(ROUND_ID));
        name = attributes.getValue(NAME);
        start_date = attributes.getValue(START_DATE);
        end_date = attributes.getValue(END_DATE);
        type = attributes.getValue(TYPE);
        ordermethod = attributes.getValue(ORDERMETHOD);
        groups = attributes.getValue(GROUPS);
        has_outgroup_matches = attributes.getValue(HAS_OUTGROUP_MATCHES);
    }

    @Override
    public void addField(String name, String value) {
        // Text is ignored until the table exists and again after it closes.
        if (resultstable != null && !resultstable.isClosed()) {
            resultstable.addField(name, value);
        }
    }

    @Override
    public void close() {
        // Needs resultstable to be non-null; each call closes at most one level, so the round is
        // marked closed on the first call that finds the table already closed.
        if (!resultstable.isClosed()) {
            resultstable.close();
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
        dest.writeLong(round_id);
        dest.writeString(name);
        dest.writeString(start_date);
        dest.writeString(end_date);
        dest.writeString(type);
        dest.writeString(ordermethod);
        dest.writeString(groups);
        dest.writeString(has_outgroup_matches);
        dest.writeParcelable(resultstable, 0);
    }

    @Override
    public void addField(String name, Attributes attributes) {
        // Before the table exists only "resultstable" is accepted, so a stray element ahead of it
        // is dropped; once the table is closed every later element is ignored.
        if (resultstable == null && !name.equals(RESULTSTABLE) || (resultstable != null && resultstable.isClosed())) {
            return;
        }
        if (resultstable == null) {
            resultstable = new Resultstable(attributes);
        } else {
            resultstable.addField(name, attributes);
        }
    }

    /**
     * Field order must match writeToParcel exactly, with the Resultstable read last through its
     * class loader.
     */
    public Round(Parcel in) {
        round_id = in.readLong();
        name = in.readString();
        start_date = in.readString();
        end_date = in.readString();
        type = in.readString();
        ordermethod = in.readString();
        groups = in.readString();
        has_outgroup_matches = in.readString();
        resultstable = in.readParcelable(Resultstable.class.getClassLoader());
    }
}
