/*
 * Holds one method element of the feed: an id and a name read from its attributes, plus the
 * Parameter children nested inside it. Nested elements are routed to the first parameter still
 * open. When none is open, only a "parameter" element creates a new one, and other names are
 * ignored. Text follows the same routing, and close() closes one open parameter per call before
 * marking the method itself closed.
 */
package com.galvimex.beinmaster.bo.opta.tennis;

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

    public ArrayList<Parameter> parameter = new ArrayList<Parameter>();

    public Method(Attributes attributes) {
        // method_id is required: a missing or non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        this.method_id = Long.parseLong(attributes.getValue(METHOD_ID));
        this.name = attributes.getValue(NAME);

    }

    @Override
    public void addField(String localName, Attributes attributes) {

        boolean added = false;
        for (Parameter param : parameter) {

            if (param == null || param.isClosed()) {
                continue;
            }

            param.addField(localName, attributes);
            added = true;

            break;

        }

        // A new parameter is only created when none is open, so at most one parameter is open at
        // any time.
        if (!added && localName.equals(PARAMETER)) {
            parameter.add(new Parameter(attributes));
        }

    }

    @Override
    public void addField(String localName, String characters) {
        for (Parameter param : parameter) {
            if (param == null || param.isClosed()) {
                continue;
            }

            param.addField(localName, characters);

            break;
        }
    }

    /**
     * With one parameter open, one call closes it and the next call marks the method closed; with
     * none open, the first call does.
     */
    @Override
    public void close() {
        for (Parameter param : parameter) {
            if (!param.isClosed()) {
                param.close();
                return;
            }
        }
        isClosed = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(method_id);
        dest.writeString(name);
        dest.writeList(parameter);
    }

    /**
     * Rebuilds fields in write order; readList appends the parcelled parameters to the list
     * created by the field initializer.
     */
    public Method(Parcel source) {
        method_id = source.readLong();
        name = source.readString();
        source.readList(parameter, Parameter.class.getClassLoader());
    }

    public static final Parcelable.Creator<Method> CREATOR = new Parcelable.Creator<Method>() {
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
