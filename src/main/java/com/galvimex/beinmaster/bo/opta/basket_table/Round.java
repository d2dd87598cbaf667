/*
 * Describes one competition round and holds its standings either as a list of BasketTabeGroup
 * entries or as a single Resultstable. The groups attribute picks the mode: the string "0" selects
 * the single table, and any other value selects the group list. Both addField overloads and
 * close() branch on that attribute. In group mode, data goes to the first open group, and a group
 * element appends a new one. close() always ends the innermost open child first and marks the
 * round closed only when no child is left open.
 */
package com.galvimex.beinmaster.bo.opta.basket_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Round extends BaseXmlItem implements Parcelable {

    public ArrayList<BasketTabeGroup> basketTabeGroup = new ArrayList<>() ;
    public long round_id;
    public String name;
    public String start_date;
    public String end_date;
    public String type;
    public String ordermethod;
    public String groups;
    public String has_outgroup_matches;
    public Resultstable resultstable;

    private static final String ROUND_ID = "round_id";
    private static final String NAME = "name";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String TYPE = "type";
    private static final String ORDERMETHOD = "ordermethod";
    private static final String GROUPS = "groups";
    private static final String HAS_OUTGROUP_MATCHES = "has_outgroup_matches";
    private static final String GROUP = "group";
    private static final String RESULTSTABLE = "resultstable";

    public Round(Attributes attributes) {
        // Long.parseLong throws NumberFormatException when round_id is missing or not numeric.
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
        // groups comes straight from the attribute and is compared as text, so it must be present.
        // For example, "0" routes text to resultstable, while "2" sends it to the first open
        // group.
        if (!groups.equals("0")) {
            for (BasketTabeGroup basketTabeGroupUd : basketTabeGroup) {
                if (basketTabeGroupUd != null && !basketTabeGroupUd.isClosed()) {
                    basketTabeGroupUd.addField(name, value);
                    return;
                }
            }
        } else if (resultstable != null && !resultstable.isClosed()) {
            resultstable.addField(name, value);
        }
    }

    @Override
    public void addField(String name, Attributes attributes) {
        // In group mode the loop returns after forwarding. If no group is open, control falls
        // through to the creation checks below instead.
        if (!groups.equals("0")) {
            for (BasketTabeGroup basketTabeGroupUd : basketTabeGroup) {
                if (basketTabeGroupUd != null && !basketTabeGroupUd.isClosed()) {
                    basketTabeGroupUd.addField(name, attributes);
                    return;
                }
            }
        } else if (resultstable != null && !resultstable.isClosed()) {
            resultstable.addField(name, attributes);
            return;
        }
        // Reached when no child took the element: in group mode with every group closed, or in
        // table mode with the table absent or closed. A group element appends a group, and a
        // resultstable element replaces the table.
        if (name.equals(GROUP)) {
            basketTabeGroup.add(new BasketTabeGroup(attributes));
        }
        else if (name.equals(RESULTSTABLE)) {
            resultstable = new Resultstable(attributes);
        }
    }

    @Override
    public void close() {
        if (groups.equals("0")) {
            // Each call closes one level: the open table first, then the round on a later call.
            if (!resultstable.isClosed()) {
                resultstable.close();
            } else {
                isClosed = true;
            }
        } else {
            // Closes the first open group and stops, so one call is needed per nested end. With an
            // empty list the round closes at once.
            for (BasketTabeGroup basketTabeGroupUd : basketTabeGroup) {
                if (!basketTabeGroupUd.isClosed()) {
                    basketTabeGroupUd.close();
                    return;
                }
            }
            isClosed = true;
        }
    }

    public Round(Parcel in) {
        round_id = in.readLong();
        name = in.readString();
        start_date = in.readString();
        end_date = in.readString();
        type = in.readString();
        ordermethod = in.readString();
        groups = in.readString();
        has_outgroup_matches = in.readString();
        // The group list is read before the table, matching writeToParcel. The table comes back
        // null if null was written, as in group mode when none was created.
        in.readList(basketTabeGroup, BasketTabeGroup.class.getClassLoader());
        resultstable = in.readParcelable(Resultstable.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(round_id);
        dest.writeString(name);
        dest.writeString(start_date);
        dest.writeString(end_date);
        dest.writeString(type);
        dest.writeString(ordermethod);
        dest.writeString(groups);
        dest.writeString(has_outgroup_matches);
        dest.writeList(basketTabeGroup);
        dest.writeParcelable(resultstable, 0);
    }

    public static final Creator<Round> CREATOR = new Creator<Round>() {
        @Override
        public Round createFromParcel(Parcel in) {
            return new Round(in);
        }

        @Override
        public Round[] newArray(int size) {
            return new Round[size];
        }
    };
}
