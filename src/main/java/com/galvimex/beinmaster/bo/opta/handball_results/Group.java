/*
 * Collects the matches of one group as a SAX parser reports them. Each "match" start element
 * closes the previous match and appends a new one, so only the newest match can be open. close()
 * leaves the group open; closeAllMatches() is what closes any open match and then the group
 * itself.
 */
package com.galvimex.beinmaster.bo.opta.handball_results;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Group extends BaseXmlItem implements Parcelable {

    private static final String GROUP_ID = "group_id";

    private static final String NAME = "name";

    private static final String MATCH = "match";

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel parcel) {
            return new Group(parcel);
        }

        @Override
        public Group[] newArray(int i) {
            return new Group[i];
        }
    };

    public ArrayList<Match> match = new ArrayList<Match>();

    public long group_id;

    public String name;

    public Group(Attributes attributes) {
        group_id = Long.parseLong(attributes.getValue(GROUP_ID));
        name = attributes.getValue(NAME);
    }

    @Override
    public void addField(String name, String value) {
        // Text goes only to the first open match, and Match ignores text, so nothing is stored.
        for (Match m : match) {
            if (m != null && !m.isClosed()) {
                m.addField(name, value);
                break;
            }
        }
    }

    @Override
    public void close() {
        isClosed = false;
    }

    public void closeAllMatches() {
        for (Match m : match) {
            if (!m.isClosed()) {
                m.closeMatch();
            }
        }
        isClosed = true;
    }

    @Override
    public void addField(String name, Attributes attributes) {
        if (name.equals(MATCH)) {
            // Closing the previous match here keeps at most one open match in the list.
            if (match.size() > 0) {
                match.get(match.size() - 1).closeMatch();
            }
            match.add(new Match(attributes));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(group_id);
        out.writeString(name);
        out.writeList(match);
    }

    public Group(Parcel in) {
        group_id = in.readLong();
        name = in.readString();
        // match is already an empty list from its initializer when this runs, so readList fills
        // that list instead of a null.
        in.readList(match, Match.class.getClassLoader());
    }
}
