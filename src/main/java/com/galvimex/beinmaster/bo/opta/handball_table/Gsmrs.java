/*
 * Acts as the root of a parsed standings document, holding its header attributes and two children,
 * a Method and a Competition. Parse events go to whichever child is open, with the method checked
 * first. The method element and its contents are therefore expected before the competition. close
 * works the same way, closing an open child first and closing the root only when neither child is
 * open.
 */
package com.galvimex.beinmaster.bo.opta.handball_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Gsmrs extends BaseXmlItem implements Parcelable {

    private static final String VERSION = "version";
    private static final String SPORT = "sport";
    private static final String LANG = "lang";
    private static final String LAST_GENERATED = "last_generated";
    private static final String METHOD = "method";
    private static final String COMPETITION = "competition";

    public Method method;
    public Competition competition;
    public String version;
    public String sport;
    public String lang;
    public String last_generated;

    public Gsmrs(Attributes attr) {
        version = attr.getValue(VERSION);
        sport = attr.getValue(SPORT);
        lang = attr.getValue(LANG);
        last_generated = attr.getValue(LAST_GENERATED);
    }

    /**
     * Text values reach the method while it is open, otherwise the competition. With neither open,
     * they are dropped.
     */
    public void addField(String name, String value) {
        if (method != null && !method.isClosed()) {
            method.addField(name, value);
        } else if (competition != null && !competition.isClosed()) {
            competition.addField(name, value);
        }
    }

    public void close() {
        // Each call affects one level. For example, with the method closed and the competition
        // open, the call goes to the competition. A later call that finds both closed closes the
        // root.
        if (method != null && !method.isClosed()) {
            method.close();
        } else if (competition != null && !competition.isClosed()) {
            competition.close();
        } else {
            isClosed = true;
        }
    }


    /**
     * Restores object fields from parcel
     */
    public Gsmrs(Parcel in) {
        version = in.readString();
        sport = in.readString();
        lang = in.readString();
        last_generated = in.readString();
        method = in.readParcelable(Method.class.getClassLoader());
        competition = in.readParcelable(Competition.class.getClassLoader());
    }

    public void addField(String name, Attributes attributes) {
        // An element named 'method' creates the method if none exists, and every element goes to
        // it while it is open. Only when this test fails is the competition branch tried, where
        // 'competition' creates that child in the same way. Elements matching neither branch are
        // ignored.
        if (this.method == null && name.equals(METHOD) || (this.method != null && !this.method.isClosed())) {
            if (method == null) {
                this.method = new Method(attributes);
            } else {
                this.method.addField(name, attributes);
            }
        } else if (this.competition == null && name.equals(COMPETITION) || (this.competition != null && !this.competition.isClosed())) {
            if (competition == null) {
                this.competition = new Competition(attributes);
            } else {
                this.competition.addField(name, attributes);
            }
        }
    }

    /**
     * Basic write2Parcel method for complex object parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(sport);
        dest.writeString(lang);
        dest.writeString(last_generated);
        dest.writeParcelable(method, 0);
        // Both children are written after the four header strings, method first, matching the read
        // order in the Parcel constructor.
        dest.writeParcelable(competition, 0);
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
    public static final Creator<Gsmrs> CREATOR =
            new Creator<Gsmrs>() {
                @Override
                public Gsmrs createFromParcel(Parcel source) {
                    return new Gsmrs(source);
                }

                @Override
                public Gsmrs[] newArray(int size) {
                    return new Gsmrs[size];
                }
            };
}
