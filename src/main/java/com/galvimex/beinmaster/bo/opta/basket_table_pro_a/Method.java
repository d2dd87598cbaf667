/*
 * Collects the parameter elements under a method element into a list and passes parsing events to
 * whichever Parameter is still open. A new Parameter is appended only when every earlier one has
 * been closed. close shuts the first open Parameter on each call and marks the method closed once
 * none remain open.
 */
package com.galvimex.beinmaster.bo.opta.basket_table_pro_a;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Method extends BaseXmlItem implements Parcelable {
    private static final String METHOD_ID = "method_id";
    private static final String NAME = "name";
    public static final Parcelable.Creator<Method> CREATOR = new Parcelable.Creator<Method>() {
        public Method createFromParcel(Parcel in) {
            return new Method(in);
        }

        public Method[] newArray(int size) {
            return new Method[size];
        }
    };
    private static final String PARAMETER = "parameter";

    public long method_id;
    public String name;
    /**
     * Created here so the Parcel constructor can fill it with readList.
     */
    public ArrayList<Parameter> parameter = new ArrayList<>();

    public Method(Attributes attributes) {
        method_id = Long.parseLong(attributes.getValue(METHOD_ID));
        name = attributes.getValue(NAME);
    }

    @Override
    public void addField(String name, String value) {
        // Text goes only to the first open Parameter; with none open it is dropped.
        for (Parameter p : parameter) {
            if (p != null && !p.isClosed()) {
                p.addField(name, value);
                return;
            }
        }
    }

    @Override
    public void close() {
        // With an empty list, or with all parameters closed, the first call sets isClosed at once.
        for (Parameter p : parameter) {
            if (!p.isClosed()) {
                p.close();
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
        // The Parameters are written as list entries that readList in the Parcel constructor
        // rebuilds with Parameter's class loader.
        dest.writeList(parameter);
    }
    @Override
    public void addField(String name, Attributes attributes) {
        // Elements with any other name are ignored. Two "parameter" elements with a close between
        // them give two list entries; without the close, the second is forwarded to the still-open
        // first one.
        if (name.equals(PARAMETER)) {
            for (Parameter p : parameter) {
                if (p != null && !p.isClosed()) {
                    p.addField(name, attributes);
                    return;
                }
            }
            Parameter param = new Parameter(attributes);
            parameter.add(param);
        }
    }

    public Method(Parcel in) {
        method_id = in.readLong();
        name = in.readString();
        in.readList(parameter, Parameter.class.getClassLoader());
    }
}
