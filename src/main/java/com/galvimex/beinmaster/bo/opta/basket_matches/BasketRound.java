/*
 * Round item that collects its match children in document order. A start tag either opens a new
 * match or marks entry into a group, while tags and text met during an open match go to that
 * match. End tags close the first open match, then leave the current group, then close the round.
 */
package com.galvimex.beinmaster.bo.opta.basket_matches;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class BasketRound extends BaseXmlItem implements Parcelable {

    private static final String ROUND_ID = "round_id";
    private static final String NAME = "name";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String TYPE = "type";
    private static final String GROUPS = "groups";
    public static final String GROUP = "group";
    private static final String HAS_OUTGROUP_MATCHES = "has_outgroup_matches";
    private static final String LAST_UPDATED = "last_updated";
    private static final String MATCH = "match";

    public long round_id;
    public String name;
    public String start_date;
    public String end_date;
    public String type;
    public String groups;
    public String has_outgroup_matches;
    public String last_updated;
    public ArrayList<Match> match = new ArrayList<Match>();
    /**
     * Neither constructor nor the parsing methods here set it, so it starts as null.
     */
    public ArrayList<MatchesDay> matchesDays;

    /**
     * True between a group start tag and its end tag, so that end tag is absorbed by close without
     * closing the round.
     */
    public boolean isInGroup = false;

    public BasketRound(Attributes atts) {
        // Parsed with Long.parseLong, so round_id must be present and numeric or the constructor
        // throws NumberFormatException.
        round_id = Long.parseLong(atts.getValue(ROUND_ID));
        name = atts.getValue(NAME);
        start_date = atts.getValue(START_DATE);
        end_date = atts.getValue(END_DATE);
        type = atts.getValue(TYPE);
        groups = atts.getValue(GROUPS);
        has_outgroup_matches = atts.getValue(HAS_OUTGROUP_MATCHES);
        last_updated = atts.getValue(LAST_UPDATED);
    }

    @Override
    public void addField(String fieldName, String value) {
        // Match ignores text, so a value forwarded here to the open match has no effect on it.
        for (Match m : match) {
            // Only add field to the first non-closed match.
            if (m != null && !m.isClosed()) {
                m.addField(fieldName, value);
                break;
            }
        }
    }

    @Override
    public void addField(String fieldName, Attributes atts) {
        for (Match m : match) {
            // Only add field to the first non-closed match.
            if (m != null && !m.isClosed()) {
                m.addField(fieldName, atts);
                return;
            }
        }

        // Reached only when no match is open; any other tag name is ignored.
        if (fieldName.equals(MATCH)) {
            match.add(new Match(atts));
        } else if (fieldName.equals(GROUP)) {
            isInGroup = true;
        }
    }

    @Override
    public void close() {
        // Example: for round, group, match nested in that order, the match end tag closes the
        // match, the group end tag clears isInGroup and the round end tag sets isClosed.
        for (Match m : match) {
            if (!m.isClosed()) {
                m.close();
                return;
            }
        }
        // All matches are closed: leave the current group, or else close the round.

        if (isInGroup) {
            isInGroup = false;
        } else {
            isClosed = true;
        }
    }

    public static final Parcelable.Creator<BasketRound> CREATOR = new Parcelable.Creator<BasketRound>() {
        @Override
        public BasketRound createFromParcel(Parcel parcel) {
            return new BasketRound(parcel);
        }

        @Override
        public BasketRound[] newArray(int i) {
            return new BasketRound[i];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Written in the order the Parcel constructor reads; matchesDays and isInGroup are not
     * written, so a rebuilt round has matchesDays null and isInGroup false.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(round_id);
        parcel.writeString(name);
        parcel.writeString(start_date);
        parcel.writeString(end_date);
        parcel.writeString(type);
        parcel.writeString(groups);
        parcel.writeString(has_outgroup_matches);
        parcel.writeString(last_updated);
        parcel.writeList(match);
    }

    public BasketRound(Parcel parcel) {
        round_id = parcel.readLong();
        name = parcel.readString();
        start_date = parcel.readString();
        end_date = parcel.readString();
        type = parcel.readString();
        groups = parcel.readString();
        has_outgroup_matches = parcel.readString();
        last_updated = parcel.readString();
        // Reads into the list that the field initializer already created.
        parcel.readList(match, Match.class.getClassLoader());
    }
}
