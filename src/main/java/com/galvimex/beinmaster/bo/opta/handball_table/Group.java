/*
 * Holds one group of a standings round, owning a single results table that receives the nested
 * parse events while it is open. It can be built from a group element's attributes or wrapped
 * around an existing table. close passes down to the table until the table reports closed, after
 * which the group closes itself. Parcel reading and writing share one field order.
 */
package com.galvimex.beinmaster.bo.opta.handball_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Group extends BaseXmlItem implements Parcelable {

    private static final String GROUP_ID = "group_id";
    private static final String TITLE = "title";
    private static final String RESULTSTABLE = "resultstable";

    public Resultstable resultstable;
    public long group_id;
    public String title;


    /**
     * group_id is required: a missing or non-numeric attribute throws NumberFormatException.
     */
    public Group(Attributes attr) {
        group_id = Long.parseLong(attr.getValue(GROUP_ID));
        title = attr.getValue(TITLE);
    }

    /**
     * The title is the table's type in upper case, so the table and its type must be non-null. For
     * example, type 'total' gives the title 'TOTAL'.
     */
    public Group(long id, Resultstable resultstableObject) {
        group_id = id;
        title = resultstableObject.type.toUpperCase();
        resultstable = resultstableObject;
    }

    public void addField(String name, String value) {
        if (resultstable != null && !resultstable.isClosed()) {
            resultstable.addField(name, value);
        }
    }

    public void close() {
        if (!resultstable.isClosed()) {
            resultstable.close();
        } else {
            isClosed = true;
        }
    }


    /**
     * Restores object fields from parcel
     */
    public Group(Parcel in) {
        group_id = in.readLong();
        title = in.readString();
        resultstable = in.readParcelable(Resultstable.class.getClassLoader());
    }

    public void addField(String name, Attributes attributes) {
        // Only a 'resultstable' element creates the child, and only when none exists. After that,
        // elements are forwarded while the child stays open and dropped once it closes.
        if (this.resultstable == null && name.equals(RESULTSTABLE) || (resultstable != null && !resultstable.isClosed())) {
            if (resultstable == null) {
                resultstable = new Resultstable(attributes);
            } else {
                resultstable.addField(name, attributes);
            }
        }
    }

    /**
     * Basic write2Parcel method for complex object parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(group_id);
        dest.writeString(title);
        dest.writeParcelable(resultstable, 0);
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
    public static final Parcelable.Creator<Group> CREATOR =
            new Parcelable.Creator<Group>() {
                @Override
                public Group createFromParcel(Parcel source) {
                    return new Group(source);
                }

                @Override
                public Group[] newArray(int size) {
                    return new Group[size];
                }
            };
}
