/*
 * Models one tennis match from the feed, with singles and doubles participant attributes read in
 * the constructor and a list of Set children built from nested elements. Nested input is routed to
 * the first Set that is still open, and a new Set is only started by a "set" element. close()
 * closes open sets one per call before closing the match itself. The accessors turn raw attribute
 * strings into display values: getDate parses the start date, getDateToCome and getDay format it
 * with lazily built formatters shared by all matches, getHour formats the start time, and
 * getStatus and getWinner map the status and winner codes.
 */
package com.galvimex.beinmaster.bo.opta.tennis;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.opta.BaseXmlItem;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.DateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.Attributes;

public class Match extends BaseXmlItem implements Parcelable {

    public static final String WALKOVER_STATUS = "Walkover";
    public static final String BYE_STATUS = "Bye";
    public static final String CANCELLED_STATUS = "Cancelled";
    public static final String POSTPONED_STATUS = "Postponed";
    public static final String RETIRED_STATUS = "Retired";
    public static final String SUSPENDED_STATUS = "Suspended";
    public static final String PLAYING = "Playing";
    public static final String FIXTURE = "Fixture";
    public static final String PLAYED = "Played";

    /**
     * Maps each feed status string to a category; getStatus matches these strings ignoring case.
     */
    public static enum STATUS {

        FINISHED("Played"),
        LIVE("Playing"),
        TO_COME("Fixture"),
        CANCELLED("Cancelled"),
        POSTPONED("Postponed"),
        SUSPENDED("Suspended"),
        BYE("Bye"),
        WALKOVER("Walkover"),
        RETIRED("Retired");

        public String status;

        STATUS(String status) {
            this.status = status;
        }
    }

    /**
     * Winner codes compared by getWinner, ignoring case, so a winner of "a" also counts as side A.
     */
    public static final String A = "A";
    public static final String B = "B";

    private static final String MATCH_ID = "match_id";
    private static final String OFFICIAL_START_DATE = "official_start_date";
    private static final String OFFICIAL_START_TIME = "official_start_time";
    private static final String ACTUAL_START_DATE = "actual_start_date";
    private static final String ACTUAL_START_TIME = "actual_start_time";
    private static final String WINNER = "winner";
    private static final String SCORE_A = "score_A";
    private static final String SCORE_B = "score_B";
    private static final String STATUS_STRING = "status";
    private static final String SET = "set";

    // single
    private static final String DRAWPOSITION = "drawposition";
    private static final String PERSON_A_ID = "person_A_id";
    private static final String PERSON_A_NAME = "person_A_name";
    private static final String PERSON_A_COUNTRY = "person_A_country";
    private static final String PERSON_B_ID = "person_B_id";
    private static final String PERSON_B_NAME = "person_B_name";
    private static final String PERSON_B_COUNTRY = "person_B_country";

    // double
    private static final String DOUBLE_A_ID = "double_A_id";
    private static final String DOUBLE_A_COUNTRY = "double_A_country";
    private static final String PERSON_A1_ID = "person_A1_id";
    private static final String PERSON_A1_NAME = "person_A1_name";
    private static final String PERSON_A1_COUNTRY = "person_A1_country";
    private static final String PERSON_A2_ID = "person_A2_id";
    private static final String PERSON_A2_NAME = "person_A2_name";
    private static final String PERSON_A2_COUNTRY = "person_A2_country";
    private static final String DOUBLE_B_ID = "double_B_id";
    private static final String DOUBLE_B_COUNTRY = "double_B_country";
    private static final String PERSON_B1_ID = "person_B1_id";
    private static final String PERSON_B1_NAME = "person_B1_name";
    private static final String PERSON_B1_COUNTRY = "person_B1_country";
    private static final String PERSON_B2_ID = "person_B2_id";
    private static final String PERSON_B2_NAME = "person_B2_name";
    private static final String PERSON_B2_COUNTRY = "person_B2_country";

    private static final String LAST_UPDATED = "last_updated";
    private static final String TIME_UNKNOWN = "time_unknown";


    public long match_id;
    public String official_start_date;
    public String official_start_time;
    public String actual_start_date;
    public String actual_start_time;
    public String winner;
    public String score_A;
    public String score_B;
    public String status;

    public String drawposition;

    public String person_A_id;
    public String person_A_name;
    public String person_A_country;
    public String person_B_id;
    public String person_B_name;
    public String person_B_country;

    public String double_A_id;
    public String double_A_country;
    public String person_A1_id;
    public String person_A1_name;
    public String person_A1_country;
    public String person_A2_id;
    public String person_A2_name;
    public String person_A2_country;
    public String double_B_id;
    public String double_B_country;
    public String person_B1_id;
    public String person_B1_name;
    public String person_B1_country;
    public String person_B2_id;
    public String person_B2_name;
    public String person_B2_country;

    public String last_updated;
    public String time_unknown;

    /**
     * Sets in the order their "set" elements arrived. The Parcel constructor reads into this same
     * list, so it must exist before that constructor body runs, which the field initializer
     * ensures.
     */
    public ArrayList<Set> set = new ArrayList<Set>();

    /**
     * Formatted start time cached by getHour. It is not parcelled, so a match rebuilt from a
     * Parcel recomputes it on first use.
     */
    private String hour;

    /**
     * Per-instance parsers for the feed's time and date strings. Both use the default time zone,
     * so a yyyy-MM-dd value parses to local midnight of that day.
     */
    private SimpleDateFormat mHourInputFormat = new SimpleDateFormat("HH:mm:ss");
    private SimpleDateFormat mInputFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Shared by all matches and built once from the first Context passed to getHour; calls with
     * later contexts reuse it.
     */
    private static SimpleDateFormat mFormatHour;

    /**
     * Every attribute is read, and any that is absent from the element is stored as null. Only
     * match_id is required, since Long.parseLong throws NumberFormatException on a missing or
     * non-numeric value.
     */
    public Match(Attributes attributes) {
        this.match_id = Long.parseLong(attributes.getValue(MATCH_ID));
        this.official_start_date = attributes.getValue(OFFICIAL_START_DATE);
        this.official_start_time = attributes.getValue(OFFICIAL_START_TIME);
        this.actual_start_date = attributes.getValue(ACTUAL_START_DATE);
        this.actual_start_time = attributes.getValue(ACTUAL_START_TIME);
        this.winner = attributes.getValue(WINNER);
        this.score_A = attributes.getValue(SCORE_A);
        this.score_B = attributes.getValue(SCORE_B);
        this.status = attributes.getValue(STATUS_STRING);
        this.drawposition = attributes.getValue(DRAWPOSITION);
        this.person_A_id = attributes.getValue(PERSON_A_ID);
        this.person_A_name = attributes.getValue(PERSON_A_NAME);
        this.person_A_country = attributes.getValue(PERSON_A_COUNTRY);
        this.person_B_id = attributes.getValue(PERSON_B_ID);
        this.person_B_name = attributes.getValue(PERSON_B_NAME);
        this.person_B_country = attributes.getValue(PERSON_B_COUNTRY);
        this.double_A_id = attributes.getValue(DOUBLE_A_ID);
        this.double_A_country = attributes.getValue(DOUBLE_A_COUNTRY);
        this.person_A1_id = attributes.getValue(PERSON_A1_ID);
        this.person_A1_name = attributes.getValue(PERSON_A1_NAME);
        this.person_A1_country = attributes.getValue(PERSON_A1_COUNTRY);
        this.person_A2_id = attributes.getValue(PERSON_A2_ID);
        this.person_A2_name = attributes.getValue(PERSON_A2_NAME);
        this.person_A2_country = attributes.getValue(PERSON_A2_COUNTRY);
        this.double_B_id = attributes.getValue(DOUBLE_B_ID);
        this.double_B_country = attributes.getValue(DOUBLE_B_COUNTRY);
        this.person_B1_id = attributes.getValue(PERSON_B1_ID);
        this.person_B1_name = attributes.getValue(PERSON_B1_NAME);
        this.person_B1_country = attributes.getValue(PERSON_B1_COUNTRY);
        this.person_B2_id = attributes.getValue(PERSON_B2_ID);
        this.person_B2_name = attributes.getValue(PERSON_B2_NAME);
        this.person_B2_country = attributes.getValue(PERSON_B2_COUNTRY);
        this.last_updated = attributes.getValue(LAST_UPDATED);
        this.time_unknown = attributes.getValue(TIME_UNKNOWN);
    }

    /**
     * Elements go to the first set in the list that is not closed, skipping null entries. If no
     * set is open, only a "set" element starts a new one, and any other element name is ignored.
     * For example, once the first set has been closed, the next "set" element appends a second
     * Set, and the child elements that follow go to that second one.
     */
    @Override
    public void addField(String localName, Attributes attributes) {
        boolean added = false;
        for (Set aSet : set) {
            if (aSet == null || aSet.isClosed()) {
                continue;
            }
            aSet.addField(localName, attributes);
            added = true;
            break;
        }
        if (!added && localName.equals(SET)) {
            set.add(new Set(attributes));
        }
    }

    /**
     * Text goes to the first open set, or is dropped when every set is closed or the list is
     * empty.
     */
    @Override
    public void addField(String localName, String characters) {
        for (Set aSet : set) {
            if (aSet != null && !aSet.isClosed()) {
                aSet.addField(localName, characters);
                break;
            }
        }
    }

    /**
     * Any out-of-range index, negative included, is caught and gives null. A caller can ask for
     * set index 2 of a two-set match and test the result for null.
     */
    public Set getSet(int idx) {
        try {
            return this.set.get(idx);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * One call closes at most one set level: it hands the call to the first set still open and
     * returns. Only a call made when no set is open, including when the list is empty, marks the
     * match closed.
     */
    @Override
    public void close() {
        for (Set aSet : set) {
            if (!aSet.isClosed()) {
                aSet.close();
                return;
            }
        }
        isClosed = true;
    }

    /**
     * Returns the start date in milliseconds at local midnight. It prefers actual_start_date and
     * falls back to official_start_date when the actual one is null or empty. A date that does not
     * parse as yyyy-MM-dd is logged and yields 0, which getDateToCome and getDay treat as no date.
     */
    public long getDate() {

        try {
            if (!TextUtils.isEmpty(actual_start_date)) {
                return mInputFormat.parse(actual_start_date).getTime();
            } else {
                return mInputFormat.parse(official_start_date).getTime();
            }

        } catch (ParseException e) {
            Log.e("Match", e.getMessage());
            return 0;
        }

    }

    /**
     * Built on first use from the epg_day_date_format resource of the Context passed then, and
     * shared by every match afterwards.
     */
    private static SimpleDateFormat mFormatDayToCome;

    /**
     * For a positive date, formats it with the shared formatter and passes the text through
     * ActivityHelper.upperCaseDate. Otherwise returns the raw actual_start_date, which may itself
     * be null or empty.
     */
    public String getDateToCome(Context context) {

        long dateInMillis = getDate();

        if (dateInMillis > 0) {
            if (mFormatDayToCome == null) {
                mFormatDayToCome = DateHelper.getLocalizedDateFormatter(context,
                        context.getString(R.string.epg_day_date_format));
            }

            return ActivityHelper.upperCaseDate(mFormatDayToCome.format(dateInMillis));
        } else {
            return actual_start_date;
        }

    }


    /**
     * Built lazily and shared in the same way as mFormatDayToCome, but from the results_day_format
     * resource.
     */
    private static SimpleDateFormat mFormatDay;

    /**
     * Works like getDateToCome with the results-day format: a date of 0 returns actual_start_date
     * unformatted.
     */
    public String getDay(Context context) {

        long dateInMillis = getDate();

        if (dateInMillis > 0) {
            if (mFormatDay == null) {
                mFormatDay = DateHelper.getLocalizedDateFormatter(context,
                        context.getString(R.string.results_day_format));
            }

            return ActivityHelper.upperCaseDate(mFormatDay.format(dateInMillis));
        } else {
            return actual_start_date;
        }

    }

    /**
     * Formats official_start_time once and caches it in hour; actual_start_time is not used. The
     * time is parsed with HH:mm:ss, so "14:30:00" becomes 14:30 local time on the epoch day. It is
     * then formatted with the pattern DateHelper.getDateFormat gives for the context. On a parse
     * failure the error is logged, hour stays null and null is returned, so the next call tries
     * again.
     */
    public String getHour(Context context) {
        if (TextUtils.isEmpty(hour)) {

            try {
                if (mFormatHour == null) {
                    mFormatHour = DateHelper
                            .getLocalizedDateFormatter(context, DateHelper.getDateFormat(context));
                }
                Date date = mHourInputFormat.parse(official_start_time);
                hour = mFormatHour.format(date.getTime());
            } catch (ParseException e) {
                Log.e("Match", e.getMessage());
            }

        }
        return hour;
    }

    /**
     * Compares status case-insensitively against each constant's string in declaration order. A
     * null or unrecognized status falls back to TO_COME, so "playing" gives LIVE and "Delayed"
     * gives TO_COME.
     */
    public STATUS getStatus() {

        for (STATUS stat : STATUS.values()) {
            if (stat.status.equalsIgnoreCase(status)) {
                return stat;
            }
        }

        return STATUS.TO_COME;
    }

    /**
     * isLive and isFixture compare status directly against the PLAYING and FIXTURE strings,
     * ignoring case, rather than going through getStatus.
     */
    public boolean isLive() {
        return status.equalsIgnoreCase(PLAYING);
    }

    public boolean isFixture() {
        return status.equalsIgnoreCase(FIXTURE);
    }

    public int getWinner() {
        // Returns 0 for side A, 1 for side B, -1 otherwise, including a null winner.
        if (A.equalsIgnoreCase(winner)) {
            return 0;
        } else if (B.equalsIgnoreCase(winner)) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract with the Parcel constructor: adding or moving a field
     * means changing both in step. The hour cache and the date formatters are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(match_id);
        dest.writeString(official_start_date);
        dest.writeString(official_start_time);
        dest.writeString(actual_start_date);
        dest.writeString(actual_start_time);
        dest.writeString(winner);
        dest.writeString(score_A);
        dest.writeString(score_B);
        dest.writeString(status);
        dest.writeString(drawposition);
        dest.writeString(person_A_id);
        dest.writeString(person_A_name);
        dest.writeString(person_A_country);
        dest.writeString(person_B_id);
        dest.writeString(person_B_name);
        dest.writeString(person_B_country);
        dest.writeString(double_A_id);
        dest.writeString(double_A_country);
        dest.writeString(person_A1_id);
        dest.writeString(person_A1_name);
        dest.writeString(person_A1_country);
        dest.writeString(person_A2_id);
        dest.writeString(person_A2_name);
        dest.writeString(person_A2_country);
        dest.writeString(double_B_id);
        dest.writeString(double_B_country);
        dest.writeString(person_B1_id);
        dest.writeString(person_B1_name);
        dest.writeString(person_B1_country);
        dest.writeString(person_B2_id);
        dest.writeString(person_B2_name);
        dest.writeString(person_B2_country);
        dest.writeString(last_updated);
        dest.writeString(time_unknown);
        // writeList writes each Set as a Parcelable value tagged with its class name, which
        // readList resolves using Set's class loader.
        dest.writeList(set);
    }

    public Match(Parcel source) {
        match_id = source.readLong();
        official_start_date = source.readString();
        official_start_time = source.readString();
        actual_start_date = source.readString();
        actual_start_time = source.readString();
        winner = source.readString();
        score_A = source.readString();
        score_B = source.readString();
        status = source.readString();
        drawposition = source.readString();
        person_A_id = source.readString();
        person_A_name = source.readString();
        person_A_country = source.readString();
        person_B_id = source.readString();
        person_B_name = source.readString();
        person_B_country = source.readString();
        double_A_id = source.readString();
        double_A_country = source.readString();
        person_A1_id = source.readString();
        person_A1_name = source.readString();
        person_A1_country = source.readString();
        person_A2_id = source.readString();
        person_A2_name = source.readString();
        person_A2_country = source.readString();
        double_B_id = source.readString();
        double_B_country = source.readString();
        person_B1_id = source.readString();
        person_B1_name = source.readString();
        person_B1_country = source.readString();
        person_B2_id = source.readString();
        person_B2_name = source.readString();
        person_B2_country = source.readString();
        last_updated = source.readString();
        time_unknown = source.readString();
        // readList appends into the list created by the field initializer, so the rebuilt match
        // holds exactly the parcelled sets.
        source.readList(set, Set.class.getClassLoader());
    }

    public static final Parcelable.Creator<Match> CREATOR = new Parcelable.Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel source) {
            return new Match(source);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };
}
