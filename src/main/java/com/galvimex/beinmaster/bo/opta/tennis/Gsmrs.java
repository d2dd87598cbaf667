/*
 * Represents the root element of the tennis feed: its attributes are read at construction, and its
 * children are built as a Method followed by a Tour. The addField overloads fill the method first.
 * The first child element creates it, and later ones go to it until it closes. The next element
 * then creates the tour, which receives input until it in turn closes; anything after that is
 * dropped. close() follows the same sequence, closing the open method, then the open tour, and
 * only then the root itself.
 */
package com.galvimex.beinmaster.bo.opta.tennis;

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
    private static final String TOUR = "tour";

    public String version;
    public String sport;
    public String lang;
    public String last_generated;

    public Method method;

    public Tour tour;

    public Gsmrs(Attributes attributes) {
        this.version = attributes.getValue(VERSION);
        this.sport = attributes.getValue(SPORT);
        this.lang = attributes.getValue(LANG);
        this.last_generated = attributes.getValue(LAST_GENERATED);
    }

    @Override
    public void addField(String localName, Attributes attributes) {
        // Once the method is closed, the next element becomes the tour, whatever its name.
        if (method != null && method.isClosed()) {
            if (tour == null || !tour.isClosed()) {
                if (tour == null) {
                    tour = new Tour(attributes);
                } else {
                    tour.addField(localName, attributes);
                }
            }
        } else if (method == null) {
            method = new Method(attributes);
        } else {
            method.addField(localName, attributes);
        }
    }

    @Override
    public void addField(String localName, String characters) {
        // Text goes to whichever of the two children is still open; with the method closed and no
        // open tour, it is dropped.
        if (method == null || method.isClosed()) {
            if (tour != null && !tour.isClosed()) {
                tour.addField(localName, characters);
            }
        } else if (!method.isClosed()) {
            method.addField(localName, characters);
        }
    }

    @Override
    public void close() {
        // Each call acts only on the first open child, in the order method then tour; the root is
        // marked closed only when neither is open.
        if (!method.isClosed()) {
            method.close();
        } else if (tour != null && !tour.isClosed()) {
            tour.close();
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
        dest.writeParcelable(tour, 0);
    }

    /**
     * Fields are read in the order writeToParcel wrote them; a method or tour written as null
     * comes back as null.
     */
    public Gsmrs(Parcel source) {
        version = source.readString();
        sport = source.readString();
        lang = source.readString();
        last_generated = source.readString();
        method = source.readParcelable(Method.class.getClassLoader());
        tour = source.readParcelable(Tour.class.getClassLoader());
    }

    public static final Parcelable.Creator<Gsmrs> CREATOR = new Parcelable.Creator<Gsmrs>() {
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
