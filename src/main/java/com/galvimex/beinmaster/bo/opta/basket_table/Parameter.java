/*
 * Leaf name/value pair taken from a parameter element's attributes. It has no children, so both
 * addField overloads discard their input. A single close() call marks it closed, which lets the
 * owning Method accept its next parameter. Parcel writes and reads name, then value.
 */
package com.galvimex.beinmaster.bo.opta.basket_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Parameter extends BaseXmlItem implements Parcelable {

    public String name;
    public String value;

    private static final String NAME = "name";
    private static final String VALUE = "value";

    /**
     * Attributes.getValue returns null for a missing attribute, so either field may be null;
     * writeString and readString carry a null through.
     */
    public Parameter(Attributes attributes) {
        name = attributes.getValue(NAME);
        value = attributes.getValue(VALUE);
    }

    @Override
    public void addField(String name, Attributes attributes) {
        //Nothing
    }

    @Override
    public void addField(String name, String value) {
        //Nothing
    }

    @Override
    public void close() {
        isClosed = true;
    }

    public Parameter(Parcel in) {
        name = in.readString();
        this.value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel in) {
            return new Parameter(in);
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };
}
