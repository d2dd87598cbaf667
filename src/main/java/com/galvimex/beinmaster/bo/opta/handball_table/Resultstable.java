/*
 * Holds one standings table: a type attribute plus the list of Ranking rows nested in it. Parse
 * events and close calls go to the first row still open. A ranking ignores nested content and
 * closes on one call, so the table's close calls step through its rows one by one. The table
 * closes itself on the first call that finds every row closed.
 */
package com.galvimex.beinmaster.bo.opta.handball_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Resultstable extends BaseXmlItem implements Parcelable {

    private static final String TYPE = "type";
    private static final String RANKING = "ranking";

    public String type;
    public ArrayList<Ranking> ranking;


    public Resultstable(Attributes attr) {
        ranking = new ArrayList<>();
        // type is null when the attribute is absent.
        type = attr.getValue(TYPE);
    }

    public void addField(String name, String value) {
        // Only the first open row receives the value, and Ranking ignores it, so text inside a
        // table is not kept.
        for (Ranking rankingObject : ranking) {
            if (rankingObject != null && !rankingObject.isClosed()) {
                rankingObject.addField(name, value);
                break;
            }
        }
    }

    public void close() {
        for (Ranking rankingObject : ranking) {
            if (!rankingObject.isClosed()) {
                rankingObject.close();
                return;
            }
        }
        isClosed = true;
    }


    /**
     * Restores object fields from parcel
     */
    public Resultstable(Parcel in) {
        ranking = new ArrayList<>();
        type = in.readString();
        // readList appends into the list created just above, in write order, using the Ranking
        // class loader.
        in.readList(ranking, Ranking.class.getClassLoader());
    }

    public void addField(String name, Attributes attributes) {
        // A new row is appended only when no row is open and the element is named 'ranking'. For
        // example, with row A closed and row B open, the element goes to B, which ignores it.
        for (Ranking rankingObject : ranking) {
            if (rankingObject != null && !rankingObject.isClosed()) {
                rankingObject.addField(name, attributes);
                return;
            }
        }
        if (name.equals(RANKING)) {
            this.ranking.add(new Ranking(attributes));
        }
    }

    /**
     * Basic write2Parcel method for complex object parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeList(ranking);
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
    public static final Creator<Resultstable> CREATOR =
            new Creator<Resultstable>() {
                @Override
                public Resultstable createFromParcel(Parcel source) {
                    return new Resultstable(source);
                }

                @Override
                public Resultstable[] newArray(int size) {
                    return new Resultstable[size];
                }
            };
}
