/*
 * Parses a method element into an id, a name and an ordered list of Parameter children. A new
 * Parameter is added only when none in the list is open, so at most one is open at a time.
 * Incoming data goes to the first open one. close() closes the first open Parameter and returns,
 * and it marks the Method closed only once all are closed. An empty list therefore closes on the
 * first call.
 */
package com.galvimex.beinmaster.bo.opta.basket_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Method extends BaseXmlItem implements Parcelable {

    public long method_id;
    public String name;
    public ArrayList<Parameter> parameter = new ArrayList<>();

    private static final String METHOD_ID = "method_id";
    private static final String NAME = "name";
    private static final String PARAMETER = "parameter";

    public Method(Attributes attributes) {
        method_id = Long.parseLong(attributes.getValue(METHOD_ID));
        name = attributes.getValue(NAME);
    }

    @Override
    public void addField(String name, String value) {
        // break stops after the first open Parameter, so each value is delivered once.
        for (Parameter parameterUd : parameter) {
            if (parameterUd != null && !parameterUd.isClosed()) {
                parameterUd.addField(name, value);
                break;
            }
        }

    }

    @Override
    public void addField(String name, Attributes attributes) {
        for (Parameter parameterUd : parameter) {
            if (parameterUd != null && !parameterUd.isClosed()) {
                parameterUd.addField(name, attributes);
                return;
            }
        }
        // Reached only when every Parameter is closed; names other than parameter are ignored
        // here.
        if (name.equals(PARAMETER)) {
            parameter.add(new Parameter(attributes));
        }
    }

    @Override
    public void close() {
        for (Parameter parameterUd : parameter) {
            if (!parameterUd.isClosed()) {
                parameterUd.close();
                return;
            }
        }
        isClosed = true;
    }

    public Method(Parcel in) {
        method_id = in.readLong();
        name = in.readString();
        // readList appends to the list created at the field declaration, which is still empty at
        // this point, and keeps the written order.
        in.readList(parameter, Parameter.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(method_id);
        dest.writeString(name);
        dest.writeList(parameter);
    }

    public static final Creator<Method> CREATOR = new Creator<Method>() {
        @Override
        public Method createFromParcel(Parcel in) {
            return new Method(in);
        }

        @Override
        public Method[] newArray(int size) {
            return new Method[size];
        }
    };
}
