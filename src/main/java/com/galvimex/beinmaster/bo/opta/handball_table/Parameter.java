package com.galvimex.beinmaster.bo.opta.handball_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

/**
 * Leaf node: it takes its name and value from attributes only and has no children.
 */
public class Parameter extends BaseXmlItem implements Parcelable {

    private static final String NAME = "name";
    private static final String VALUE = "value";

    public String name;
    public String value;


    public Parameter(Attributes attr) {
        name = attr.getValue(NAME);
        value = attr.getValue(VALUE);
    }

    /**
     * Text content is ignored because a parameter carries no body data.
     */
    public void addField(String name, String value) {
        //nothing to add here
    }

    /**
     * A leaf closes on its first close call, which lets the parent's close loop move on to the
     * next sibling.
     */
    public void close() {
        isClosed = true;
    }


    /**
     * Restores object fields from parcel
     */
    public Parameter(Parcel in) {
        // Field order must match writeToParcel, with name first and then value.
        name = in.readString();
        value = in.readString();
    }

    public void addField(String name, Attributes attributes) {
        //nothing to add here
    }

    /**
     * Basic write2Parcel method for complex object parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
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
    public static final Parcelable.Creator<Parameter> CREATOR =
            new Parcelable.Creator<Parameter>() {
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
