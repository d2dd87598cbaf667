/*
 * Holds a method element for the rounds feed: a numeric id, a name, and a list of Parameter
 * children. Only parameter tags are handled. Each one either goes to the first open parameter or,
 * if none is open, starts a new entry. Text is forwarded to the first open parameter. close closes
 * one open parameter per call and marks the method closed only when none remain open. It is
 * parcelled as id, name, parameter list.
 */
package com.galvimex.beinmaster.bo.opta.basket_rounds;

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
    public ArrayList<Parameter> parameter = new ArrayList<>();

    public Method(Attributes attributes) {
        super();
        // Throws NumberFormatException when method_id is missing or not numeric.
        method_id = Long.parseLong(attributes.getValue(METHOD_ID));
        name = attributes.getValue(NAME);
    }

    @Override
    public void addField(String where, String what) {
        // With no open parameter, the text is dropped.
        for (Parameter parameter : this.parameter) {
            if (parameter != null && !parameter.isClosed()) {
                parameter.addField(where, what);
                break;
            }
        }
    }

    @Override
    public void addField(String where, Attributes attributes) {
        // The tag name is checked before any child, so a tag other than parameter is ignored even
        // while a parameter is open. A parameter tag goes to an open parameter if there is one,
        // where it is discarded, and otherwise is appended.
        if (where.equals(PARAMETER)) {
            for (Parameter parameter : this.parameter) {
                if (parameter != null && !parameter.isClosed()) {
                    parameter.addField(where, attributes);
                    return;
                }
            }
            this.parameter.add(new Parameter(attributes));
        }
    }

    @Override
    public void close() {
        // Example: parameters A (closed) and B (open). The first call closes B and returns, and
        // the next call finds no open parameter and closes the method.
        for (Parameter parameter : this.parameter) {
            if (!parameter.isClosed()) {
                parameter.close();
                return;
            }
        }
        isClosed = true;
    }

    public static final Creator<Method> CREATOR = new Creator<Method>() {
        @Override
        public Method createFromParcel(Parcel source) {
            return new Method(source);
        }

        @Override
        public Method[] newArray(int size) {
            return new Method[size];
        }
    };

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
     * readList appends into the list created by the field initializer, in the order writeList
     * stored it.
     */
    public Method(Parcel in) {
        method_id = in.readLong();
        name = in.readString();
        in.readList(parameter, Parameter.class.getClassLoader());
    }
}
