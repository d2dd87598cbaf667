/*
 * Holds a method element and the list of parameter elements nested in it, appending one Parameter
 * per 'parameter' element. Parse events and close calls go to the first parameter still open.
 * Parameter ignores both kinds of addField and closes on its first close call. Each parameter
 * therefore closes after one call, and the method closes on the next call that finds no open
 * parameter.
 */
package com.galvimex.beinmaster.bo.opta.handball_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Method extends BaseXmlItem implements Parcelable {

    private static final String METHOD_ID = "method_id";
    private static final String NAME = "name";
    private static final String PARAMETER = "parameter";

    public long method_id;
    public String name;
    public ArrayList<Parameter> parameter;


    public Method(Attributes attr) {
        parameter = new ArrayList<>();
        // method_id is required: a missing or non-numeric attribute throws NumberFormatException.
        method_id = Long.parseLong(attr.getValue(METHOD_ID));
        name = attr.getValue(NAME);
    }

    public void addField(String name, String value) {
        // Only the first open parameter gets the value, and Parameter discards it, so text under a
        // method is not stored.
        for (Parameter parameterObject : parameter) {
            if (parameterObject != null && !parameterObject.isClosed()) {
                parameterObject.addField(name, value);
                break;
            }
        }
    }

    public void close() {
        for (Parameter parameterObject : parameter) {
            if (!parameterObject.isClosed()) {
                parameterObject.close();
                return;
            }
        }
        isClosed = true;
    }

    /**
     * Restores object fields from parcel
     */
    public Method(Parcel in) {
        // The list is created before readList, which appends into it in the order writeToParcel
        // wrote.
        parameter = new ArrayList<>();
        method_id = in.readLong();
        name = in.readString();
        in.readList(parameter, Parameter.class.getClassLoader());
    }

    public void addField(String name, Attributes attributes) {
        // While a parameter is open, every element goes to it and no new parameter is started.
        // Only when all are closed does a 'parameter' element append a new one. For example, two
        // 'parameter' elements, each followed by a close, give a list of two.
        for (Parameter parameterObject : parameter) {
            if (parameterObject != null && !parameterObject.isClosed()) {
                parameterObject.addField(name, attributes);
                return;
            }
        }
        if (name.equals(PARAMETER)) {
            this.parameter.add(new Parameter(attributes));
        }
    }

    /**
     * Basic write2Parcel method for complex object parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(method_id);
        dest.writeString(name);
        dest.writeList(parameter);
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
    public static final Creator<Method> CREATOR =
            new Creator<Method>() {
                @Override
                public Method createFromParcel(Parcel source) {
                    return new Method(source);
                }

                @Override
                public Method[] newArray(int size) {
                    return new Method[size];
                }
            };
}
