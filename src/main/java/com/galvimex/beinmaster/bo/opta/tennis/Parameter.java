/*
 * Leaf item of the feed, holding a name and value pair taken from its element's attributes. It
 * takes no children: both addField overloads ignore their input, and a single close() call marks
 * it closed. Name and value are parcelled in that order.
 */
package com.galvimex.beinmaster.bo.opta.tennis;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Parameter extends BaseXmlItem implements Parcelable {

    private static final String NAME = "name";
    private static final String VALUE = "value";

    public String name;
    public String value;

    public Parameter(Attributes attributes) {
        this.name = attributes.getValue(NAME);
        this.value = attributes.getValue(VALUE);
    }

    /**
     * Nested elements and text are discarded, so a parameter keeps only its attribute values.
     */
    @Override
    public void addField(String localName, Attributes attributes) {

    }

    @Override
    public void addField(String localName, String characters) {

    }

    @Override
    public void close() {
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

    /**
     * Reads name then value, matching the order writeToParcel writes them.
     */
    public Parameter(Parcel source) {
        name = source.readString();
        value = source.readString();
    }

    public static final Parcelable.Creator<Parameter> CREATOR = new Parcelable.Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel source) {
            return new Parameter(source);
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };
}
