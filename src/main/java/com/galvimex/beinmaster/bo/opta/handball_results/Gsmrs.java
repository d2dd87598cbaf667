/*
 * Root of the parsed feed. It takes version, sport, language and timestamps from the root
 * element's attributes, then routes every later parse event to its Method first and, once that has
 * closed, to its Competition. Each end event closes one level, innermost first, and after both
 * children are closed the next one closes this object. Both children round-trip through a Parcel
 * after the string fields.
 */
package com.galvimex.beinmaster.bo.opta.handball_results;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Gsmrs extends BaseXmlItem implements Parcelable {

    private static final String VERSION = "version";

    private static final String SPORT = "sport";

    private static final String LANG = "lang";

    private static final String LAST_GENERATED = "last_generated";

    private static final String LAST_UPDATED = "last_updated";

    private static final String METHOD = "method";

    private static final String COMPETITION = "competition";

    public static final Parcelable.Creator<Gsmrs> CREATOR = new Parcelable.Creator<Gsmrs>() {
        @Override
        public Gsmrs createFromParcel(Parcel parcel) {
            return new Gsmrs(parcel);
        }

        @Override
        public Gsmrs[] newArray(int i) {
            return new Gsmrs[i];
        }
    };

    public Method method;

    public Competition competition;

    public String version;

    public String sport;

    public String lang;

    public String last_generated;

    public String last_updated;

    public Gsmrs(Attributes attributes) {
        version = attributes.getValue(VERSION);
        sport = attributes.getValue(SPORT);
        lang = attributes.getValue(LANG);
        last_generated = attributes.getValue(LAST_GENERATED);
        last_updated = attributes.getValue(LAST_UPDATED);
    }

    @Override
    public void addField(String name, String value) {
        // Expects method to be set, since it is used here without a null check. Text reaches
        // competition only after method has closed.
        if (!method.isClosed()) {
            method.addField(name, value);
        } else if (!competition.isClosed()) {
            competition.addField(name, value);
        }
    }

    @Override
    public void close() {
        // Example: with an open Method holding one open Parameter, the first call closes the
        // Parameter through Method.close and the second closes the Method. Later calls go to the
        // competition.
        if (!method.isClosed()) {
            method.close();
        } else if (!competition.isClosed()) {
            competition.close();
        } else {
            isClosed = true;
        }
    }

    @Override
    public void addField(String name, Attributes attributes) {
        // By precedence this reads as (no method yet and this is a method element) or (method is
        // open). The return keeps the same element from also reaching the competition branch.
        if (method == null && name.equals(METHOD) || method != null && !method.isClosed()) {

            if (method == null) {
                method = new Method(attributes);
            } else {
                method.addField(name, attributes);
            }
            return;
        }

        // A competition element is accepted only once. After the competition closes, further start
        // elements are dropped.
        if (competition == null && name.equals(COMPETITION) || competition != null
                && !competition.isClosed()) {

            if (competition == null) {
                competition = new Competition(attributes);
            } else {
                competition.addField(name, attributes);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(version);
        out.writeString(sport);
        out.writeString(lang);
        out.writeString(last_generated);
        out.writeString(last_updated);
        out.writeParcelable(method, 0);
        out.writeParcelable(competition, 0);
    }

    public Gsmrs(Parcel in) {
        version = in.readString();
        sport = in.readString();
        lang = in.readString();
        last_generated = in.readString();
        last_updated = in.readString();
        method = in.readParcelable(Method.class.getClassLoader());
        // The read order must match writeToParcel exactly, and each child is read through its own
        // class loader.
        competition = in.readParcelable(Competition.class.getClassLoader());
    }

}
