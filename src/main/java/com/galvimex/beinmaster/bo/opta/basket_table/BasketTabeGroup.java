/*
 * Holds one group of a basketball standings table: an integer group id, a title and one nested
 * Resultstable. Once the table exists, every child field and element is forwarded to it while it
 * is open. Until then, only a resultstable element is accepted, and it creates the table. Each
 * close() call closes the open table first, and only a later call marks the group closed. The
 * Parcel constructor reads fields in the order writeToParcel writes them.
 */
package com.galvimex.beinmaster.bo.opta.basket_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class BasketTabeGroup extends BaseXmlItem implements Parcelable {

    public int group_id;
    public String title;
    public Resultstable resultstable;

    private static final String GROUP_ID = "group_id";
    private static final String TITLE = "title";
    private static final String RESULTSTABLE = "resultstable";

    public BasketTabeGroup(Attributes attributes) {
        // Integer.parseInt throws NumberFormatException when group_id is absent (getValue gives
        // null) or not numeric, so the attribute must be present.
        group_id = Integer.parseInt(attributes.getValue(GROUP_ID));
        title = attributes.getValue(TITLE);
    }

    /**
     * Wraps an existing table and uses its type as the title; group_id stays 0.
     */
    public BasketTabeGroup(Resultstable basketTabeGroupUd) {
        title = basketTabeGroupUd.type;
        resultstable = basketTabeGroupUd;
    }

    @Override
    public void addField(String name, String value) {
        // Text that arrives when no open table exists is dropped.
        if (resultstable != null && !resultstable.isClosed()) {
            resultstable.addField(name, value);
        }
    }

    @Override
    public void addField(String name, Attributes attributes) {
        if (resultstable != null && !resultstable.isClosed()) {
            resultstable.addField(name, attributes);
            return;
        }
        // Reached only when no open table exists; any other element name is ignored.
        if (name.equals(RESULTSTABLE)) {
            resultstable = new Resultstable(attributes);
        }
    }

    @Override
    public void close() {
        if (!resultstable.isClosed()) {
            resultstable.close();
        } else {
            isClosed = true;
        }
    }

    public BasketTabeGroup(Parcel in) {
        group_id = in.readInt();
        title = in.readString();
        resultstable = in.readParcelable(Resultstable.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(group_id);
        dest.writeString(title);
        dest.writeParcelable(resultstable,0);
    }

    public static final Creator<BasketTabeGroup> CREATOR = new Creator<BasketTabeGroup>() {
        @Override
        public BasketTabeGroup createFromParcel(Parcel in) {
            return new BasketTabeGroup(in);
        }

        @Override
        public BasketTabeGroup[] newArray(int size) {
            return new BasketTabeGroup[size];
        }
    };
}
