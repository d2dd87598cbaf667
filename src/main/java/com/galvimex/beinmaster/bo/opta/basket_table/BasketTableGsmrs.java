/*
 * Root record of a basketball table feed: it reads version, sport, language and two timestamps
 * from its own attributes and owns one Method child and one Competition child. Child data goes to
 * the Method while it is open, and only after that to the Competition. close() also closes
 * whichever child is still open, Method first, and marks the root closed only when neither is
 * open. Each close call therefore finishes the deepest open element. The Parcel constructor reads
 * the seven fields in exactly the order writeToParcel writes them.
 */
package com.galvimex.beinmaster.bo.opta.basket_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class BasketTableGsmrs extends BaseXmlItem implements Parcelable {

    public String version;
    public String sport;
    public String lang;
    public String last_generated;
    public String last_updated;
    public Method method;
    public Competition competition;

    private static final String VERSION = "version";
    private static final String SPORT = "sport";
    private static final String LANG = "lang";
    private static final String LAST_GENERATED = "last_generated";
    private static final String LAST_UPDATED = "last_updated";
    private static final String METHOD = "method";
    private static final String COMPETITION = "competition";

    public BasketTableGsmrs(Attributes attributes) {
        version = attributes.getValue(VERSION);
        sport = attributes.getValue(SPORT);
        lang = attributes.getValue(LANG);
        last_generated = attributes.getValue(LAST_GENERATED);
        last_updated = attributes.getValue(LAST_UPDATED);
    }

    @Override
    public void addField(String name, String value) {
        // An open Method takes precedence; the return keeps the same text from also reaching the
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
    public void addField(String name, Attributes attributes) {
        // && binds tighter than ||, so this means: create a Method when none exists and the
        // element is method, or forward to the existing Method while it is open. A second method
        // element after the first has closed matches neither case.
        if (method == null && name.equals(METHOD) || method != null && !method.isClosed()) {
           if (method == null) {
                method = new Method(attributes);
            } else {
                method.addField(name, attributes);
            }
            return;
        }
        // Reached when the Method is absent or closed, so a competition element is accepted even
        // if no method element came before it.
        if (competition == null && name.equals(COMPETITION) || competition != null && !competition.isClosed()) {
            if (competition == null) {
                competition = new Competition(attributes);
            } else {
                competition.addField(name, attributes);
            }
        }
    }

    @Override
    public void close() {
        if (method != null && !method.isClosed()) {
            method.close();
        } else if (competition != null && !competition.isClosed()) {
            competition.close();
        } else {
            // Reached when both children are closed or absent, so a root with no children closes
            // on the first call.
            isClosed = true;
        }
    }

    public BasketTableGsmrs(Parcel in) {
        version = in.readString();
        sport = in.readString();
        lang = in.readString();
        last_generated = in.readString();
        last_updated = in.readString();
        // readParcelable returns null where writeParcelable was given null, so an absent child
        // stays absent after the round trip.
        method = in.readParcelable(Method.class.getClassLoader());
        competition = in.readParcelable(Competition.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(version);
        dest.writeString(sport);
        dest.writeString(lang);
        dest.writeString(last_generated);
        dest.writeString(last_updated);
        dest.writeParcelable(method, 0);
        dest.writeParcelable(competition, 0);
    }

    public static final Creator<BasketTableGsmrs> CREATOR = new Creator<BasketTableGsmrs>() {
        @Override
        public BasketTableGsmrs createFromParcel(Parcel in) {
            return new BasketTableGsmrs(in);
        }

        @Override
        public BasketTableGsmrs[] newArray(int size) {
            return new BasketTableGsmrs[size];
        }
    };
}
