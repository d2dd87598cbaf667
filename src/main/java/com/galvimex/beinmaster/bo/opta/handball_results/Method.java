/*
 * Describes the request method reported by the feed and collects its Parameter children. Start
 * elements go to the first open parameter; if none is open, a "parameter" element appends a new
 * one. Each end event closes the first open parameter, and an end event that arrives when all
 * parameters are closed closes the method.
 */
package com.galvimex.beinmaster.bo.opta.handball_results;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Method extends BaseXmlItem implements Parcelable {

    private static final String METHOD_ID = "method_id";

    private static final String NAME = "name";

    private static final String PARAMETER = "parameter";

    public static final Parcelable.Creator<Method> CREATOR = new Parcelable.Creator<Method>() {
        @Override
        public Method createFromParcel(Parcel parcel) {
            return new Method(parcel);
        }

        @Override
        public Method[] newArray(int i) {
            return new Method[i];
        }
    };

    public ArrayList<Parameter> parameter = new ArrayList<Parameter>();

    public long method_id;

    public String name;

    public Method(Attributes attributes) {
        method_id = Long.parseLong(attributes.getValue(METHOD_ID));
        name = attributes.getValue(NAME);
    }

    @Override
    public void addField(String name, String value) {
        // Forwards text to the first open parameter, and Parameter ignores it.
        for (Parameter p : parameter) {
            if (p != null && !p.isClosed()) {
                p.addField(name, value);
                break;
            }
        }
    }

    @Override
    public void close() {
        for (Parameter p : parameter) {
            if (!p.isClosed()) {
                p.close();
                return;
            }
        }

        isClosed = true;
    }

    @Override
    public void addField(String name, Attributes attributes) {
        // A new Parameter stays open until the next end event, so elements nested inside it land
        // here and are ignored by Parameter.
        for (Parameter p : parameter) {
            if (p != null && !p.isClosed()) {
                p.addField(name, attributes);
                return;
            }
        }

        if (name.equals(PARAMETER)) {
            parameter.add(new Parameter(attributes));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(method_id);
        out.writeString(name);
        out.writeList(parameter);
    }

    public Method(Parcel in) {
        method_id = in.readLong();
        name = in.readString();
        // parameter is already an empty list from its initializer, so readList appends into it.
        in.readList(parameter, Parameter.class.getClassLoader());
    }
}
