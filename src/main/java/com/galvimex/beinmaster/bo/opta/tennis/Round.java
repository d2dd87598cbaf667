/*
 * Models one round of a tennis competition parsed from XML by SAX-style callbacks, holding its
 * attributes as strings plus the matches nested inside it. Start tags and text are routed down to
 * the first match that is still open, so only one match receives data at a time, and a new Match
 * is created from a "match" tag only when no match is open. Each close call ends the innermost
 * open element first: it closes an open match if there is one, and marks the round closed only
 * once every match is closed. The round can also be passed through a Parcel, and it supplies a
 * start time in milliseconds and a localized title for display.
 */
package com.galvimex.beinmaster.bo.opta.tennis;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.Attributes;

public class Round extends BaseXmlItem implements Parcelable {

    /**
     * Known round titles; getTitle compares the feed title against these, ignoring case, and maps
     * each one to a string resource.
     */
    public final static String FIRST_ROUND = "1st Round";
    public final static String SECOND_ROUND = "2th Round";
    public final static String THIRD_ROUND = "3th Round";
    public final static String FOURTH_ROUND = "4th Round";
    public final static String FIFTH_ROUND = "5th Round";
    public final static String QUARTER_FINAL = "Quarter Finals";
    public final static String SEMI_FINAL = "Semi Finals";
    public final static String FINAL = "Final";
    public final static String FINAL_16 = "1/16 Final";
    public final static String FINAL_32 = "1/32 Final";
    public final static String FINAL_64 = "1/64 Final";
    public final static String FINAL_128 = "1/128 Final";
    public final static String QUALIFYING_1ST_ROUND = "Qualifying 1st Round";
    public final static String QUALIFYING_2ND_ROUND = "Qualifying 2nd Round";
    public final static String QUALIFYING_FINAL = "Qualifying Final";

    private static final String ROUND_ID = "round_id";
    private static final String TITLE = "title";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String SCORINGSYSTEM = "scoringsystem";
    private static final String GROUPS = "groups";
    private static final String TIES = "ties";
    private static final String ORDERMETHOD = "ordermethod";
    private static final String PRIZE_MONEY = "prize_money";
    private static final String PRIZE_CURRENCY = "prize_currency";
    private static final String LAST_UPDATED = "last_updated";
    private static final String MATCH = "match";

    public long round_id;

    public String title;

    public String start_date;

    public String end_date;

    public String scoringsystem;

    public String groups;

    public String ties;

    public String ordermethod;

    public String prize_money;

    public String prize_currency;

    public String last_updated;

    public ArrayList<Match> match = new ArrayList<>();
    /**
     * Used by getDate to parse start_date; it is created in both constructors because it is not
     * written to the Parcel.
     */
    private SimpleDateFormat mInputFormat;

    public Round(Attributes attributes) {
        mInputFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Long.parseLong throws NumberFormatException when round_id is absent (getValue then gives
        // null) or is not numeric, so a round is never built without an id; the other attributes
        // are kept as raw strings and may be null.
        round_id = Long.parseLong(attributes.getValue(ROUND_ID));
        title = attributes.getValue(TITLE);
        start_date = attributes.getValue(START_DATE);
        end_date = attributes.getValue(END_DATE);
        scoringsystem = attributes.getValue(SCORINGSYSTEM);
        groups = attributes.getValue(GROUPS);
        ties = attributes.getValue(TIES);
        ordermethod = attributes.getValue(ORDERMETHOD);
        prize_money = attributes.getValue(PRIZE_MONEY);
        prize_currency = attributes.getValue(PRIZE_CURRENCY);
        last_updated = attributes.getValue(LAST_UPDATED);
    }

    @Override
    public void addField(String qName, String value) {
        // Text goes to the first open match only; with no open match the value is dropped, since
        // the round keeps no text fields of its own.
        for (Match item : match) {
            if (item != null && !item.isClosed()) {
                item.addField(qName, value);
                break;
            }
        }
    }

    @Override
    public void close() {
        // Closes at most one element per call: the first open match, or else the round itself. A
        // round with one open match needs two close calls, the first for the match and the second
        // for the round.
        for (Match item : match) {
            if (!item.isClosed()) {
                item.close();
                return;
            }
        }
        isClosed = true;
    }

    @Override
    public void addField(String qName, Attributes attributes) {
        // While a match is open, every start tag belongs to it, so the tag is forwarded and
        // nothing else happens here.
        for (Match item : match) {
            if (item != null && !item.isClosed()) {
                item.addField(qName, attributes);
                return;
            }
        }
        // Only a "match" tag opens a new child; other tags that arrive directly under the round
        // are ignored.
        if (qName.equals(MATCH)) {
            match.add(new Match(attributes));
        }
    }

    /**
     * Returns start_date as epoch milliseconds at midnight in the device's default time zone, so
     * "2016-01-18" gives the start of that day there; an unparsable date is logged and yields 0.
     */
    public long getDate() {
        try {
            final Date date = mInputFormat.parse(start_date);
            return date.getTime();
        } catch (ParseException e) {
            Log.e("Round", e.getMessage());
        }
        return 0;
    }

    /**
     * Maps the feed title to a localized string when it matches one of the known titles regardless
     * of case, so "semi finals" becomes R.string.tennis_semi_final; any other title is returned
     * unchanged.
     */
    public String getTitle(Context context) {
        if (title.equalsIgnoreCase(QUARTER_FINAL)) {
            return context.getString(R.string.tennis_quarter_finals);
        } else if (title.equalsIgnoreCase(SEMI_FINAL)) {
            return context.getString(R.string.tennis_semi_final);
        } else if (title.equalsIgnoreCase(FIRST_ROUND)) {
            return context.getString(R.string.tennis_first_round);
        } else if (title.equalsIgnoreCase(SECOND_ROUND)) {
            return context.getString(R.string.tennis_second_round);
        } else if (title.equalsIgnoreCase(THIRD_ROUND)) {
            return context.getString(R.string.tennis_third_round);
        } else if (title.equalsIgnoreCase(FOURTH_ROUND)) {
            return context.getString(R.string.tennis_fourth_round);
        } else if (title.equalsIgnoreCase(FIFTH_ROUND)) {
            return context.getString(R.string.tennis_fifth_round);
        } else if (title.equalsIgnoreCase(FINAL)) {
            return context.getString(R.string.tennis_final);
        } else if (title.equalsIgnoreCase(FINAL_16)) {
            return context.getString(R.string.tennis_16_final);
        } else if (title.equalsIgnoreCase(FINAL_32)) {
            return context.getString(R.string.tennis_32_final);
        } else if (title.equalsIgnoreCase(FINAL_64)) {
            return context.getString(R.string.tennis_64_final);
        } else if (title.equalsIgnoreCase(FINAL_128)) {
            return context.getString(R.string.tennis_128_final);
        } else if (title.equalsIgnoreCase(QUALIFYING_FINAL)) {
            return context.getString(R.string.tennis_qualifying_final);
        } else if (title.equalsIgnoreCase(QUALIFYING_1ST_ROUND)) {
            return context.getString(R.string.tennis_qualifying_first_round);
        } else if (title.equalsIgnoreCase(QUALIFYING_2ND_ROUND)) {
            return context.getString(R.string.tennis_qualifying_second_round);
        }
        return title;
    }

    // Parcelable methods
    public Round(Parcel parcel) {
        mInputFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Fields are read in exactly the order writeToParcel writes them, so adding or reordering
        // a field means changing both methods together.
        round_id = parcel.readLong();
        title = parcel.readString();
        start_date = parcel.readString();
        end_date = parcel.readString();
        scoringsystem = parcel.readString();
        groups = parcel.readString();
        ties = parcel.readString();
        ordermethod = parcel.readString();
        prize_money = parcel.readString();
        prize_currency = parcel.readString();
        last_updated = parcel.readString();
        // Matches are read into the list created at field initialization, using Match's class
        // loader.
        parcel.readList(match, Match.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeLong(round_id);
        out.writeString(title);
        out.writeString(start_date);
        out.writeString(end_date);
        out.writeString(scoringsystem);
        out.writeString(groups);
        out.writeString(ties);
        out.writeString(ordermethod);
        out.writeString(prize_money);
        out.writeString(prize_currency);
        out.writeString(last_updated);
        // The match list is written last, matching the read order in the Parcel constructor.
        out.writeList(match);
    }

    /**
     * Lets Android rebuild Round objects and arrays from a Parcel through the Parcel constructor.
     */
    public static final Creator<Round> CREATOR = new Creator<Round>() {
        @Override
        public Round createFromParcel(Parcel source) {
            return new Round(source);
        }

        @Override
        public Round[] newArray(int size) {
            return new Round[size];
        }
    };
}
