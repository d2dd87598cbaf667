/*
 * Holds a table type and the ordered list of Ranking rows built from ranking elements. A new
 * Ranking is appended only when no earlier row is still open; otherwise element data goes to the
 * open row. close() closes the first open Ranking and returns. The table itself becomes closed
 * only on a call made after every row is closed, and at once if the list is empty.
 */
package com.galvimex.beinmaster.bo.opta.basket_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Resultstable extends BaseXmlItem implements Parcelable {

    public ArrayList<Ranking> ranking = new ArrayList<>();
    public String type;

    private static final String TYPE = "type";
    private static final String RANKING = "ranking";

    public Resultstable(Attributes attributes) {
        type = attributes.getValue(TYPE);
    }

    @Override
    public void addField(String name, String value) {
        for (Ranking rankingUd : ranking) {
            if (rankingUd != null && !rankingUd.isClosed()) {
                rankingUd.addField(name, value);
                // break delivers the text to one row only.
                break;
            }
        }
    }

    @Override
    public void addField(String name, Attributes attributes) {
        for (Ranking rankingUd : ranking) {
            if (rankingUd != null && !rankingUd.isClosed()) {
                rankingUd.addField(name, attributes);
                return;
            }
        }
        // Reached only when every row is closed; elements other than ranking are ignored.
        if (name.equals(RANKING)) {
            ranking.add(new Ranking(attributes));
        }
    }

    @Override
    public void close() {
        for (Ranking rankingUd : ranking) {
            if (!rankingUd.isClosed()) {
                rankingUd.close();
                return;
            }
        }
        isClosed = true;
    }

    public Resultstable(Parcel in) {
        type = in.readString();
        // Rows are appended to the empty field list in the order writeToParcel wrote them, after
        // the type string.
        in.readList(ranking, Ranking.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(type);
        dest.writeList(ranking);
    }

    public static final Creator<Resultstable> CREATOR = new Creator<Resultstable>() {
        @Override
        public Resultstable createFromParcel(Parcel in) {
            return new Resultstable(in);
        }

        @Override
        public Resultstable[] newArray(int size) {
            return new Resultstable[size];
        }
    };
}
