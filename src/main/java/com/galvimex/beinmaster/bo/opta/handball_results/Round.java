/*
 * Builds one round of handball results from SAX events and carries it between Android components
 * as a Parcel. The constructor reads the round's own attributes; after that, the owner feeds start
 * tags through addField(element, attributes), text through addField(element, content) and end tags
 * through close(). Once any group exists, start tags and text go to the first open group; before
 * that, they go to the round's direct matches. Closing moves one level per end tag, so the round
 * marks itself closed only on an end tag that finds every child closed.
 */
package com.galvimex.beinmaster.bo.opta.handball_results;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Round extends BaseXmlItem implements Parcelable {

    /**
     * These are attribute and element names matched against the feed. GROUPS is an attribute kept
     * as text, while GROUP and MATCH are child element names.
     */
    private static final String ROUND_ID = "round_id";
    private static final String NAME = "name";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String TYPE = "type";
    private static final String GROUPS = "groups";
    private static final String LAST_UPDATED = "last_updated";
    private static final String MATCH = "match";
    private static final String GROUP = "group";

    public static final Parcelable.Creator<Round> CREATOR = new Parcelable.Creator<Round>() {
        @Override
        public Round createFromParcel(Parcel input) {
            return new Round(input);
        }

        @Override
        public Round[] newArray(int size) {
            return new Round[size];
        }
    };
    public long round_id;
    public String name;
    public String start_date;
    public String end_date;
    public String type;
    public String groups;
    public String last_updated;
    /**
     * Holds matches that sit directly under the round. A match is added here only while no group
     * has been started.
     */
    public ArrayList<Match> match = new ArrayList<Match>();
    /**
     * Holds groups in feed order. Only the last one is ever appended to, and the previous group
     * has closeAllMatches called on it when the next group starts.
     */
    public ArrayList<Group> group = new ArrayList<Group>();

    /**
     * Needs a numeric round_id attribute, because Long.parseLong throws NumberFormatException when
     * it is missing or not a number. The other attributes are kept as raw strings and may be null.
     */
    public Round(Attributes attributes) {
        this.round_id = Long.parseLong(attributes.getValue(ROUND_ID));
        this.name = attributes.getValue(NAME);
        this.start_date = attributes.getValue(START_DATE);
        this.end_date = attributes.getValue(END_DATE);
        this.type = attributes.getValue(TYPE);
        this.groups = attributes.getValue(GROUPS);
        this.last_updated = attributes.getValue(LAST_UPDATED);
    }

    @Override
    public void addField(String element, String content) {
        // Text goes to the first group that is not closed. Only when the round has no groups at
        // all does it go to the first open match, so text that arrives while every group is closed
        // is not passed on.
        boolean isStillSettingsGroup = false;
        for (Group group : group) {
            if (group != null && !group.isClosed()) {
                group.addField(element, content);
                isStillSettingsGroup = true;
                break;
            }
        }
        if (!isStillSettingsGroup && group.size() == 0) {
            for (Match match : match) {
                if (match != null && !match.isClosed()) {
                    match.addField(element, content);
                    break;
                }
            }
        }
    }

    @Override
    public void close() {
        // Each end tag closes the first open match, else the first open group once its matches
        // are closed; the round closes on the end tag that finds every match and group closed.
        for (Match match : match) {
            if (!match.isClosed()) {
                match.closeMatch();
                return;
            }
        }
        for (Group group : group) {
            if (!group.isClosed()) {
                for (Match match : group.match) {
                    if (!match.isClosed()) {
                        match.closeMatch();
                        return;
                    }
                }
                group.closeAllMatches();
                return;
            }
        }
        isClosed = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match Round(Parcel) exactly. The two lists are written last,
        // matches before groups, and isClosed is not written.
        dest.writeLong(this.round_id);
        dest.writeString(this.name);
        dest.writeString(this.start_date);
        dest.writeString(this.end_date);
        dest.writeString(this.type);
        dest.writeString(this.groups);
        dest.writeString(this.last_updated);
        dest.writeList(this.match);
        dest.writeList(this.group);
    }

    @Override
    public void addField(String element, Attributes attributes) {
        // A group start tag first calls closeAllMatches on the previous group and then appends the
        // new one.
        if (element.equals(GROUP)) {
            if (group.size() > 0) {
                group.get(group.size() - 1).closeAllMatches();
            }
            group.add(new Group(attributes));
            return;
        } else if (group.size() != 0) {
            for (Group group : group) {
                if (group != null && !group.isClosed()) {
                    group.addField(element, attributes);
                    break;
                }
            }
            return;
        } else {
            // Without groups, a match start tag closes the previous match before adding the new
            // one. For example, if match A is followed by match B, A is closed when B starts.
            if (element.equals(MATCH)) {
                if (match.size() > 0) {
                    match.get(match.size() - 1).closeMatch();
                }
                match.add(new Match(attributes));
            } else {
                for (Match match : match) {
                    if (match != null && !match.isClosed()) {
                        match.addField(element, attributes);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reads in the same order that writeToParcel wrote. readList appends into the lists already
     * created by the field initialisers, which run before this body.
     */
    public Round(Parcel in) {
        this.round_id = in.readLong();
        this.name = in.readString();
        this.start_date = in.readString();
        this.end_date = in.readString();
        this.type = in.readString();
        this.groups = in.readString();
        this.last_updated = in.readString();
        in.readList(this.match, Match.class.getClassLoader());
        in.readList(this.group, Group.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
