/*
 * Root item of a basketball matches feed. The handler creates it from the root tag's attributes.
 * It then routes each nested tag, text value and end tag to whichever child is still open,
 * checking the method element first and then the competition. Only one method and one competition
 * are kept. Its fields are written to and read back from a Parcel in a fixed order.
 */
package com.galvimex.beinmaster.bo.opta.basket_matches;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class BasketMatchesGsmrs extends BaseXmlItem implements Parcelable {

    private static final String VERSION = "version";
    private static final String SPORT = "sport";
    private static final String LANG = "lang";
    private static final String LAST_GENERATED = "last_generated";
    private static final String METHOD = "method";
    private static final String COMPETITION = "competition";

    public String version;
    public String sport;
    public String lang;
    public String last_generated;
    public Method method;
    public Competition competition;

    /**
     * Any attribute missing from the tag is stored as null.
     */
    public BasketMatchesGsmrs(Attributes atts) {
        version = atts.getValue(VERSION);
        sport = atts.getValue(SPORT);
        lang = atts.getValue(LANG);
        last_generated = atts.getValue(LAST_GENERATED);
    }

    @Override
    public void addField(String fieldName, String value) {
        // Text goes to the method while it is open, otherwise to an open competition; with neither
        // open, the text is dropped.
        if (method != null && !method.isClosed()) {
            method.addField(fieldName, value);
        } else if (competition != null && !competition.isClosed()) {
            competition.addField(fieldName, value);
        }
    }

    @Override
    public void addField(String fieldName, Attributes atts) {
        // An open method takes every nested tag, so a competition tag is recognised only after the
        // method has closed; tags that match neither branch are ignored.
        if (method == null && fieldName.equals(METHOD) ||
                (method != null && !method.isClosed())) {
            if (method == null) {
                method = new Method(atts);
            } else {
                method.addField(fieldName, atts);
            }
            return;
        }

        if ((competition == null && fieldName.equals(COMPETITION)) ||
                competition != null && !competition.isClosed()) {
            // A second competition tag that arrives after the first has closed matches neither
            // condition and is ignored.
            if (competition == null) {
                competition = new Competition(atts);
            } else {
                competition.addField(fieldName, atts);
            }
        }
    }

    @Override
    public void close() {
        // Assumes the method child exists; a document without a method element throws
        // here. Each end tag closes the innermost open level first, then the root itself.
        if (!method.isClosed()) {
            method.close();
        } else if (competition != null && !competition.isClosed()) {
            competition.close();
        } else {
            isClosed = true;
        }
    }

    public static final Parcelable.Creator<BasketMatchesGsmrs> CREATOR = new Parcelable.Creator<BasketMatchesGsmrs>() {
        @Override
        public BasketMatchesGsmrs createFromParcel(Parcel parcel) {
            return new BasketMatchesGsmrs(parcel);
        }

        @Override
        public BasketMatchesGsmrs[] newArray(int i) {
            return new BasketMatchesGsmrs[i];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Must write in exactly the order the Parcel constructor reads; the two children are written
     * with writeParcelable and come back through their own CREATOR.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(version);
        parcel.writeString(sport);
        parcel.writeString(lang);
        parcel.writeString(last_generated);
        parcel.writeParcelable(method, 0);
        parcel.writeParcelable(competition, 0);
    }

    public BasketMatchesGsmrs(Parcel parcel) {
        version = parcel.readString();
        sport = parcel.readString();
        lang = parcel.readString();
        last_generated = parcel.readString();
        method = parcel.readParcelable(Method.class.getClassLoader());
        competition = parcel.readParcelable(Competition.class.getClassLoader());
    }
}
