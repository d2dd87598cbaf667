/*
 * Acts as the root of a parsed table document. It keeps the root element's version, sport, lang
 * and last_generated attributes and owns two children, a Method and a Competition. Incoming
 * elements and text go to the Method while it is open, and to the Competition otherwise. close
 * finishes the Method subtree first, then the Competition subtree, and only then marks this root
 * closed, one level per call.
 */
package com.galvimex.beinmaster.bo.opta.basket_table_pro_a;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Gsmrs extends BaseXmlItem implements Parcelable {
    private static final String VERSION = "version";
    private static final String SPORT = "sport";
    private static final String LANG = "lang";
    private static final String LAST_GENERATED = "last_generated";
    public static final Parcelable.Creator<Gsmrs> CREATOR = new Parcelable.Creator<Gsmrs>() {
        public Gsmrs createFromParcel(Parcel in) {
            return new Gsmrs(in);
        }

        public Gsmrs[] newArray(int size) {
            return new Gsmrs[size];
        }
    };

    private static final String COMPETITION = "competition";
    private static final String METHOD = "method";

    public String version;
    public String sport;
    public String lang;
    public String last_generated;
    public Method method;
    public Competition competition;

    public Gsmrs(Attributes attributes) {
        version = attributes.getValue(VERSION);
        sport = attributes.getValue(SPORT);
        lang = attributes.getValue(LANG);
        last_generated = attributes.getValue(LAST_GENERATED);
    }

    @Override
    public void addField(String name, String value) {
        // Text goes to the open Method if there is one; the return keeps it from also reaching the
        // Competition.
        if (method != null && !method.isClosed()) {
            method.addField(name, value);
            return;
        }
        if (competition != null && !competition.isClosed()) {
            competition.addField(name, value);
        }
    }

    @Override
    public void close() {
        // Assumes method exists, and competition too once method is closed. For example, a Method
        // with one open Parameter takes two calls, then the Competition's chain runs, then one
        // final call sets isClosed here.
        if (!method.isClosed()) {
            method.close();
        } else if (!competition.isClosed()) {
            competition.close();
        } else {
            isClosed = true;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(sport);
        dest.writeString(lang);
        dest.writeString(last_generated);
        dest.writeParcelable(method, 0);
        dest.writeParcelable(competition, 0);
    }

    @Override
    public void addField(String name, Attributes attributes) {
        // This branch runs when the element is not for the Method: either no Method has started
        // and the name is not "method", or the Method is already closed. Such elements then go
        // through the same start-or-forward test for the Competition.
        if (method == null && !name.equals(METHOD) || (method != null && method.isClosed())) {
            if (competition == null && !name.equals(COMPETITION) || (competition != null && competition.isClosed())) {
                return;
            }
            if (competition == null) {
                competition = new Competition(attributes);
            } else {
                competition.addField(name, attributes);
            }
            return;
        }
        // Reached when name is "method" and no Method exists yet, or when the Method is still open
        // and takes the element.
        if (method == null) {
            method = new Method(attributes);
        } else {
            method.addField(name, attributes);
        }
    }

    /**
     * Reads back in writeToParcel's order, Method before Competition.
     */
    public Gsmrs(Parcel in) {
        version = in.readString();
        sport = in.readString();
        lang = in.readString();
        last_generated = in.readString();
        method = in.readParcelable(Method.class.getClassLoader());
        competition = in.readParcelable(Competition.class.getClassLoader());
    }
}
