/*
 * Leaf of the parsed tree: a name/value pair taken from the attributes of a parameter element. It
 * has no children, so both addField overloads discard their input and one close call finishes it,
 * which lets the enclosing Method pass later events to the next parameter. It is parcelled as name
 * then value.
 */
package com.galvimex.beinmaster.bo.opta.basket_matches;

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
        super();
        name = attributes.getValue(NAME);
        value = attributes.getValue(VALUE);
    }

    /**
     * Nothing nested is stored, so any text or child element reaching a parameter is discarded.
     */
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

    public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel source) {
            return new Parameter(source);
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };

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
     * Reads name then value, matching the write order in writeToParcel.
     */
    public Parameter(Parcel in) {
        name = in.readString();
        value = in.readString();
    }
}
