/*
 * Leaf item for one match, filled entirely from the attributes of its start tag. The constructor
 * turns the UTC date and time strings into epoch milliseconds, and compareTo uses that value to
 * order matches by start time. It takes no child tags or text and closes on the first end tag
 * routed to it. It builds team logo addresses from the team ids and is written to and read from a
 * Parcel field by field.
 */
package com.galvimex.beinmaster.bo.opta.basket_matches;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.xml.sax.Attributes;

public class Match extends BaseXmlItem implements Parcelable, Comparable<Match> {

    private static final String MATCH_ID = "match_id";
    private static final String DATE_UTC = "date_utc";
    private static final String TIME_UTC = "time_utc";
    private static final String DATE_LONDON = "date_london";
    private static final String TIME_LONDON = "time_london";
    private static final String TEAM_A_ID = "team_A_id";
    private static final String TEAM_A_NAME = "team_A_name";
    private static final String TEAM_A_COUNTRY = "team_A_country";
    private static final String TEAM_B_ID = "team_B_id";
    private static final String TEAM_B_NAME = "team_B_name";
    private static final String TEAM_B_COUNTRY = "team_B_country";
    private static final String STATUS = "status";
    private static final String GAMEWEEK = "gameweek";
    private static final String WINNER = "winner";
    private static final String FS_A = "fs_A";
    private static final String FS_B = "fs_B";
    private static final String P1S_A = "p1s_A";
    private static final String P1S_B = "p1s_B";
    private static final String P2S_A = "p2s_A";
    private static final String P2S_B = "p2s_B";
    private static final String P3S_A = "p3s_A";
    private static final String P3S_B = "p3s_B";
    private static final String P4S_A = "p4s_A";
    private static final String P4S_B = "p4s_B";
    private static final String EPS_A = "eps_A";
    private static final String EPS_B = "eps_B";
    private static final String LAST_UPDATED = "last_updated";

    public long match_id;
    public String date_utc;
    public String time_utc;
    public String date_london;
    public String time_london;
    public long team_A_id;
    public String team_A_name;
    public String team_A_country;
    public long team_B_id;
    public String team_B_name;
    public String team_B_country;
    public String status;
    public String gameweek;
    public String winner;
    public String fs_A;
    public String fs_B;
    public String p1s_A;
    public String p1s_B;
    public String p2s_A;
    public String p2s_B;
    public String p3s_A;
    public String p3s_B;
    public String p4s_A;
    public String p4s_B;
    public String eps_A;
    public String eps_B;
    public String last_updated;
    /**
     * Start time in milliseconds since the epoch in UTC, or -1 when the date is missing or cannot
     * be parsed.
     */
    public long date;

    /**
     * SimpleDateFormat is not thread-safe, so each instance keeps its own formatters, which are
     * set to UTC before parsing.
     */
    private SimpleDateFormat mInputFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * date_utc must be year-month-day with dashes and time_utc must be 24-hour
     * hours:minutes:seconds; parse reads from the start of the string and does not require the
     * whole string to be consumed.
     */
    private SimpleDateFormat mInputTimeFormat = new SimpleDateFormat("HH:mm:ss");

    public Match(Attributes atts) {
        // match_id is required and numeric, because Long.parseLong throws on a missing or
        // malformed value; the plain text attributes simply become null when absent.
        match_id = Long.parseLong(atts.getValue(MATCH_ID));
        date_utc = atts.getValue(DATE_UTC);
        time_utc = atts.getValue(TIME_UTC);
        date_london = atts.getValue(DATE_LONDON);
        time_london = atts.getValue(TIME_LONDON);

        // A missing or empty team id becomes -1, while a non-numeric id still makes parseLong
        // throw.
        String idString = atts.getValue(TEAM_A_ID);
        if (!TextUtils.isEmpty(idString)) {
            team_A_id = Long.parseLong(idString);
        } else {
            team_A_id = -1;
        }
        team_A_name = atts.getValue(TEAM_A_NAME);
        team_A_country = atts.getValue(TEAM_A_COUNTRY);
        idString = atts.getValue(TEAM_B_ID);
        if (!TextUtils.isEmpty(idString)) {
            team_B_id = Long.parseLong(idString);
        } else {
            team_B_id = -1;
        }
        team_B_name = atts.getValue(TEAM_B_NAME);
        team_B_country = atts.getValue(TEAM_B_COUNTRY);
        status = atts.getValue(STATUS);
        gameweek = atts.getValue(GAMEWEEK);
        winner = atts.getValue(WINNER);
        fs_A = atts.getValue(FS_A);
        fs_B = atts.getValue(FS_B);
        p1s_A = atts.getValue(P1S_A);
        p1s_B = atts.getValue(P1S_B);
        p2s_A = atts.getValue(P2S_A);
        p2s_B = atts.getValue(P2S_B);
        p3s_A = atts.getValue(P3S_A);
        p3s_B = atts.getValue(P3S_B);
        p4s_A = atts.getValue(P4S_A);
        p4s_B = atts.getValue(P4S_B);
        eps_A = atts.getValue(EPS_A);
        eps_B = atts.getValue(EPS_B);
        last_updated = atts.getValue(LAST_UPDATED);

        // Must run after date_utc and time_utc are assigned, because getTime reads them.
        date = getTime();
    }

    /**
     * Example: date_utc parses to midnight UTC of that day, and time_utc 19:30:00 adds 70,200,000
     * ms (19.5 hours); with no time_utc, the midnight value is returned.
     */
    private long getTime() {
        long result = -1;

        // Without date_utc the result stays -1, so such matches sort first in compareTo.
        if (!TextUtils.isEmpty(date_utc)) {
            try {
                // The zones are set on every call, before parsing, so the device's default zone
                // never shifts the result.
                mInputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                mInputTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = mInputFormat.parse(date_utc);

                if (!TextUtils.isEmpty(time_utc)) {
                    // If the date parses but the time does not, the exception skips the assignment
                    // and -1 is returned rather than the date alone.
                    Date time = mInputTimeFormat.parse(time_utc);
                    // Both parses use UTC, so the time adds only its offset from midnight.
                    result = date.getTime() + time.getTime();
                } else {
                    result = date.getTime();
                }
            } catch (ParseException e) {
                Log.e("Match", e.getMessage());
            }
        }

        return result;
    }

    /**
     * Match keeps no child data, so nested tags and text forwarded by the round are discarded.
     */
    @Override
    public void addField(String fieldName, String value) {
    }

    @Override
    public void addField(String fieldName, Attributes atts) {
    }

    /**
     * Any end tag routed here closes the match; the round then sends later end tags to its next
     * open match or to itself.
     */
    @Override
    public void close() {
        isClosed = true;
    }

    /**
     * Format template whose %d takes a team id; the getters pass Locale.US so the digits stay
     * ASCII, and an id of -1 is written into the address as -1.
     */
    public static final String TEAM_LOGO_URL = "https://static.example/basket/b%d@2x.png";

    public String getTeamALogo() {
        return String.format(Locale.US, TEAM_LOGO_URL, team_A_id);
    }

    public String getTeamBLogo() {
        return String.format(Locale.US, TEAM_LOGO_URL, team_B_id);

    }

    public static final Parcelable.Creator<Match> CREATOR = new Parcelable.Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel parcel) {
            return new Match(parcel);
        }

        @Override
        public Match[] newArray(int i) {
            return new Match[i];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in the order the Parcel constructor reads. date is written, so it is not
     * recomputed on read; the formatters are not written and come from the field initializers.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(match_id);
        parcel.writeString(date_utc);
        parcel.writeString(time_utc);
        parcel.writeString(date_london);
        parcel.writeString(time_london);
        parcel.writeLong(team_A_id);
        parcel.writeString(team_A_name);
        parcel.writeString(team_A_country);
        parcel.writeLong(team_B_id);
        parcel.writeString(team_B_name);
        parcel.writeString(team_B_country);
        parcel.writeString(status);
        parcel.writeString(gameweek);
        parcel.writeString(winner);
        parcel.writeString(fs_A);
        parcel.writeString(fs_B);
        parcel.writeString(p1s_A);
        parcel.writeString(p1s_B);
        parcel.writeString(p2s_A);
        parcel.writeString(p2s_B);
        parcel.writeString(p3s_A);
        parcel.writeString(p3s_B);
        parcel.writeString(p4s_A);
        parcel.writeString(p4s_B);
        parcel.writeString(eps_A);
        parcel.writeString(eps_B);
        parcel.writeString(last_updated);
        parcel.writeLong(date);
    }

    public Match(Parcel parcel) {
        match_id = parcel.readLong();
        date_utc = parcel.readString();
        time_utc = parcel.readString();
        date_london = parcel.readString();
        time_london = parcel.readString();
        team_A_id = parcel.readLong();
        team_A_name = parcel.readString();
        team_A_country = parcel.readString();
        team_B_id = parcel.readLong();
        team_B_name = parcel.readString();
        team_B_country = parcel.readString();
        status = parcel.readString();
        gameweek = parcel.readString();
        winner = parcel.readString();
        fs_A = parcel.readString();
        fs_B = parcel.readString();
        p1s_A = parcel.readString();
        p1s_B = parcel.readString();
        p2s_A = parcel.readString();
        p2s_B = parcel.readString();
        p3s_A = parcel.readString();
        p3s_B = parcel.readString();
        p4s_A = parcel.readString();
        p4s_B = parcel.readString();
        eps_A = parcel.readString();
        eps_B = parcel.readString();
        last_updated = parcel.readString();
        date = parcel.readLong();
    }

    /**
     * Orders by date, earliest first, and matches with the same date compare equal; undated
     * matches (-1) come before any match timed from 1970 on.
     */
    @Override
    public int compareTo(Match another) {
        // Substraction cannot be used since it won't fit in an int type
        if (date == another.date) {
            return 0;
        } else if (date > another.date) {
            return 1;
        } else {
            return -1;
        }
    }
}
