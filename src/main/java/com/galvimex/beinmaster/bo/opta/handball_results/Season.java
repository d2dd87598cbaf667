/*
 * Builds a season from SAX events, holding the rounds it contains, and passes it through Parcels.
 * Start tags, text and end tags all go to the first round that is not closed; a round start tag
 * creates a new Round only when no round is open. close() moves one step per end tag, delegating
 * to the first open round until every round reports closed, and then marks the season closed.
 */
package com.galvimex.beinmaster.bo.opta.handball_results;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Season extends BaseXmlItem implements Parcelable {

    private static final String SEASON_ID = "season_id";
    private static final String NAME = "name";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String LAST_UPDATED = "last_updated";
    private static final String ROUND = "round";

    public static final Parcelable.Creator<Season> CREATOR = new Parcelable.Creator<Season>() {
        @Override
        public Season createFromParcel(Parcel in) {
            return new Season(in);
        }

        @Override
        public Season[] newArray(int size) {
            return new Season[size];
        }
    };
    public long season_id;
    public String name;
    public String start_date;
    public String end_date;
    public String last_updated;
    /**
     * Holds rounds in feed order. At most one round is open at a time, because a new one is added
     * only when none is open.
     */
    public ArrayList<Round> round = new ArrayList<Round>();

    /**
     * Long.parseLong throws NumberFormatException if season_id is missing or not numeric.
     */
    public Season(Attributes attributes) {
        this.season_id = Long.parseLong(attributes.getValue(SEASON_ID));
        this.name = attributes.getValue(NAME);
        this.start_date = attributes.getValue(START_DATE);
        this.end_date = attributes.getValue(END_DATE);
        this.last_updated = attributes.getValue(LAST_UPDATED);
    }

    @Override
    public void addField(String element, String content) {
        // Text that arrives while no round is open is dropped.
        for (Round round : round) {
            if (round != null && !round.isClosed()) {
                round.addField(element, content);
                break;
            }
        }
    }

    @Override
    public void close() {
        // Each call advances the first open round by a single step, so the season closes only on
        // an end tag after all its rounds have closed.
        for (Round round : round) {
            if (!round.isClosed()) {
                round.close();
                return;
            }
        }
        isClosed = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match Season(Parcel). Rounds are written as a typed list and read
        // back through Round.CREATOR.
        dest.writeLong(this.season_id);
        dest.writeString(this.name);
        dest.writeString(this.start_date);
        dest.writeString(this.end_date);
        dest.writeString(this.last_updated);
        dest.writeTypedList(this.round);
    }

    @Override
    public void addField(String element, Attributes attributes) {
        // An open round receives every start tag, including a nested round tag. A round element
        // starts a new Round only when all existing rounds are closed, and any other element that
        // arrives with no open round is ignored.
        boolean isStillSettingRound = false;
        for (Round round : round) {
            if (round != null && !round.isClosed()) {
                round.addField(element, attributes);
                isStillSettingRound = true;
                break;
            }
        }
        if (!isStillSettingRound) {
            if (element.equals(ROUND)) {
                round.add(new Round(attributes));
            }
        }
    }

    protected Season(Parcel in) {
        this.season_id = in.readLong();
        this.name = in.readString();
        this.start_date = in.readString();
        this.end_date = in.readString();
        this.last_updated = in.readString();
        this.round = in.createTypedArrayList(Round.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
