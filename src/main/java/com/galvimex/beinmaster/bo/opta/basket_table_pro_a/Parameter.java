/*
 * A leaf element holding a parameter's name and value attributes. It has no children, so both
 * addField methods do nothing and a single close call marks it closed. Parcel writing and reading
 * use the same two-field order.
 */
package com.galvimex.beinmaster.bo.opta.basket_table_pro_a;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Parameter extends BaseXmlItem implements Parcelable {
    private static final String NAME = "name";
    private static final String VALUE = "value";
    public static final Parcelable.Creator<Parameter> CREATOR = new Parcelable.Creator<Parameter>() {
        public Parameter createFromParcel(Parcel in) {
            return new Parameter(in);
        }

        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };

    public String name;
    public String value;

    /**
     * Absent attributes are stored as null; no numeric parsing is done here.
     */
    public Parameter(Attributes attributes) {
        name = attributes.getValue(NAME);
        value = attributes.getValue(VALUE);
    }

    @Override
    public void addField(String name, String value) {
    }

    @Override
    public void close() {
        // Unlike the container classes, one call is enough, so a parent's close finishes this
        // level in a single step.
        isClosed = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    @Override
    public void addField(String name, Attributes attributes) {
    }

    public Parameter(Parcel in) {
        name = in.readString();
        value = in.readString();
    }
}
