/*
 * Holds one round of a competition, whose nested tables come either directly as results tables or
 * inside groups. The groups attribute selects the route. When it is the string '0', parse events
 * and close calls go to the first open results table; otherwise they go to the first open group.
 * The round closes itself on a call that finds no open child in the selected list, and new
 * children are appended only when nothing in that list is open.
 */
package com.galvimex.beinmaster.bo.opta.handball_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.util.ArrayList;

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
    private static final String GROUP = "group";
    private static final String RESULTSTABLE = "resultstable";

    public long round_id;
    public String name;
    public String start_date;
    public String end_date;
    public String type;
    public String ordermethod;
    public String groups;
    public String has_outgroup_matches;
    public ArrayList<Group> group;
    public ArrayList<Resultstable> resultstable;


    public Round(Attributes attr) {
        group = new ArrayList<>();
        resultstable = new ArrayList<>();
        // round_id is required and parsed with Long.parseLong, throwing NumberFormatException if
        // missing or non-numeric. The groups attribute must also be present, since every addField
        // and close call compares it with equals.
        round_id = Long.parseLong(attr.getValue(ROUND_ID));
        name = attr.getValue(NAME);
        start_date = attr.getValue(START_DATE);
        end_date = attr.getValue(END_DATE);
        type = attr.getValue(TYPE);
        ordermethod = attr.getValue(ORDERMETHOD);
        groups = attr.getValue(GROUPS);
        has_outgroup_matches = attr.getValue(HAS_OUTGROUP_MATCHES);
    }

    public void addField(String name, String value) {
        // Text goes only to the first open child of the list chosen by groups. With none open, it
        // is dropped.
        if (groups.equals("0")) {
            for (Resultstable resultstableObject : resultstable) {
                if (resultstableObject != null && !resultstableObject.isClosed()) {
                    resultstableObject.addField(name, value);
                    return;
                }
            }
        } else {
            for (Group groupObject : group) {
                if (groupObject != null && !groupObject.isClosed()) {
                    groupObject.addField(name, value);
                    return;
                }
            }
        }
    }

    public void close() {
        // Example with groups '2' and two groups: calls pass down to group one until it is closed,
        // then to group two. The call that finds both closed closes the round.
        if (groups.equals("0")) {
            for (Resultstable resultstableObject : resultstable) {
                if (!resultstableObject.isClosed()) {
                    resultstableObject.close();
                    return;
                }
            }
        } else {
            for (Group groupObject : group) {
                if (!groupObject.isClosed()) {
                    groupObject.close();
                    return;
                }
            }
        }
        isClosed = true;
    }

    /**
     * Restores object fields from parcel
     */
    public Round(Parcel in) {
        // Both lists are created before the reads because readList appends into them. group is
        // read before resultstable to mirror writeToParcel.
        group = new ArrayList<>();
        resultstable = new ArrayList<>();
        round_id = in.readLong();
        name = in.readString();
        start_date = in.readString();
        end_date = in.readString();
        type = in.readString();
        ordermethod = in.readString();
        groups = in.readString();
        has_outgroup_matches = in.readString();
        in.readList(group, Group.class.getClassLoader());
        in.readList(resultstable, Resultstable.class.getClassLoader());
    }

    public void addField(String name, Attributes attributes) {
        // Routing into an open child happens first, so a 'group' or 'resultstable' element
        // arriving while a child is open is handed down rather than added here.
        if (groups.equals("0")) {
            for (Resultstable resultstableObject : resultstable) {
                if (resultstableObject != null && !resultstableObject.isClosed()) {
                    resultstableObject.addField(name, attributes);
                    return;
                }
            }
        } else {
            for (Group groupObject : group) {
                if (groupObject != null && !groupObject.isClosed()) {
                    groupObject.addField(name, attributes);
                    return;
                }
            }
        }
        // Both element names are accepted whatever groups holds, but only the list matching groups
        // later receives nested content and close calls. For example, with groups '0', a group
        // appended here gets no forwarded events.
        if (name.equals(GROUP)) {
            this.group.add(new Group(attributes));
        } else if (name.equals(RESULTSTABLE)) {
            this.resultstable.add(new Resultstable(attributes));
        }
    }

    /**
     * Basic write2Parcel method for complex object parcelable
     */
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
        // The lists follow the scalar fields, group before resultstable, in the order the Parcel
        // constructor reads them.
        dest.writeList(group);
        dest.writeList(resultstable);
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
    public static final Creator<Round> CREATOR =
            new Creator<Round>() {
                @Override
                public Round createFromParcel(Parcel source) {
                    return new Round(source);
                }

                @Override
                public Round[] newArray(int size) {
                    return new Round[size];
                }
            };
}
