/*
 * Holds one method element from the SAX parse: a numeric id, a name, and a list of nested
 * Parameter children. Parser events arrive through the addField overloads and close, and each is
 * handed to the first parameter that is not yet closed, so only one parameter is filled at a time.
 * The method marks itself closed only when a close call finds every child already closed. The same
 * fields round-trip through an Android Parcel in the order id, name, parameter list.
 */
package com.galvimex.beinmaster.bo.opta.basket_matches;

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
        // Long.parseLong throws NumberFormatException when method_id is absent (getValue returns
        // null) or not numeric, so construction fails for such an element.
        method_id = Long.parseLong(attributes.getValue(METHOD_ID));
        name = attributes.getValue(NAME);
    }

    @Override
    public void addField(String where, String what) {
        // Text goes only to the first open parameter; with no open parameter it is dropped.
        for (Parameter parameter:this.parameter)    {
            if (parameter != null && !parameter.isClosed()) {
                parameter.addField(where, what);
                break;
            }
        }
    }

    @Override
    public void addField(String where, Attributes attributes) {
        // An open child takes the element first, so a tag arriving while a parameter is open is
        // passed down rather than added as a sibling, and Parameter discards it.
        for (Parameter parameter:this.parameter)    {
            if (parameter != null && !parameter.isClosed()) {
                parameter.addField(where, attributes);
                return;
            }
        }
        // A new entry is appended only for a parameter tag when no parameter is open; any other
        // tag is ignored.
        if (where.equals(PARAMETER))    {
            this.parameter.add(new Parameter(attributes));
        }
    }

    @Override
    public void close() {
        // Each call closes at most one level. For example, with one open parameter, the first call
        // closes it and returns, and only a second call closes the method.
        for (Parameter parameter:this.parameter) {
            if (!parameter.isClosed())  {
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
     * Fields are read back in the exact order writeToParcel wrote them, and readList appends into
     * the list already created by the field initializer.
     */
    public Method(Parcel in) {
        method_id = in.readLong();
        name = in.readString();
        in.readList(parameter, Parameter.class.getClassLoader());
    }
}
