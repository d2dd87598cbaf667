/*
 * Represents one match built entirely from a SAX element's attributes: teams, status, score
 * strings by period, and a derived epoch time in date. Child elements and text are ignored, and
 * close() keeps the match open; only closeMatch(), which the owning group calls, ends it. It also
 * formats logo addresses from team ids and round-trips every field except the two date formats
 * through a Parcel.
 */
package com.galvimex.beinmaster.bo.opta.handball_results;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.xml.sax.Attributes;

public class Match extends BaseXmlItem implements Parcelable {

    /**
     * SimpleDateFormat is not thread-safe, so each Match keeps its own instances. Both are set
     * to UTC before parsing.
     */
    private SimpleDateFormat mInputFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Per instance, like mInputFormat; reads the hours, minutes and seconds of time_utc.
     */
    private SimpleDateFormat mInputTimeFormat = new SimpleDateFormat("HH:mm:ss");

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

    private static final String ETS_A = "ets_A";

    private static final String ETS_B = "ets_B";

    private static final String PEN_A = "pen_A";

    private static final String PEN_B = "pen_B";

    private static final String LAST_UPDATED = "last_updated";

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

    public String ets_A;

    public String ets_B;

    public String pen_A;

    public String pen_B;

    public String last_updated;

    /**
     * Epoch milliseconds from getTime(), or -1 when date_utc is empty or fails to parse. It is
     * computed once in the constructor and carried through the Parcel rather than recomputed.
     */
    public long date;

    public Match(Attributes attributes) {
        // A missing or non-numeric match_id throws out of the constructor, unlike the team ids
        // below.
        match_id = Long.parseLong(attributes.getValue(MATCH_ID));
        date_utc = attributes.getValue(DATE_UTC);
        time_utc = attributes.getValue(TIME_UTC);
        date_london = attributes.getValue(DATE_LONDON);
        time_london = attributes.getValue(TIME_LONDON);
        // A missing or bad team id falls back to 0 instead of failing the whole match.
        try {
            team_A_id = Long.parseLong(attributes.getValue(TEAM_A_ID));
        } catch (Exception e) {
            team_A_id = 0;
        }
        team_A_name = attributes.getValue(TEAM_A_NAME);
        team_A_country = attributes.getValue(TEAM_A_COUNTRY);
        try {
            team_B_id = Long.parseLong(attributes.getValue(TEAM_B_ID));
        } catch (Exception e) {
            team_B_id = 0;
        }
        team_B_name = attributes.getValue(TEAM_B_NAME);
        team_B_country = attributes.getValue(TEAM_B_COUNTRY);
        status = attributes.getValue(STATUS);
        gameweek = attributes.getValue(GAMEWEEK);
        winner = attributes.getValue(WINNER);
        fs_A = attributes.getValue(FS_A);
        fs_B = attributes.getValue(FS_B);
        p1s_A = attributes.getValue(P1S_A);
        p1s_B = attributes.getValue(P1S_B);
        p2s_A = attributes.getValue(P2S_A);
        p2s_B = attributes.getValue(P2S_B);
        ets_A = attributes.getValue(ETS_A);
        ets_B = attributes.getValue(ETS_B);
        pen_A = attributes.getValue(PEN_A);
        pen_B = attributes.getValue(PEN_B);
        last_updated = attributes.getValue(LAST_UPDATED);
        // Runs last, after date_utc and time_utc are assigned, because getTime reads them.
        date = getTime();
    }

    /**
     * Returns epoch milliseconds for date_utc plus time_utc, or -1 when the date is empty or
     * unparseable. The time is parsed as an offset from the epoch day, e.g. "01:30:00" gives
     * 5,400,000 ms, and both parses use UTC.
     */
    private long getTime() {
        long time = -1L;
        if (!TextUtils.isEmpty(date_utc)) {
            // Set on each call, before parsing, so the result does not depend on the device's
            // default zone.
            mInputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            mInputTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = mInputFormat.parse(date_utc);
                if (!TextUtils.isEmpty(time_utc)) {
                    // Example: time_utc "18:45:30" parses to 67,530,000 ms, which is added to
                    // midnight of the parsed day.
                    Date t = mInputTimeFormat.parse(time_utc);
                    time = date.getTime() + t.getTime();
                } else {
                    // Without a time, the result is midnight UTC of that day.
                    time = date.getTime();
                }
            } catch (ParseException e) {
                // On a parse failure time stays -1. A date that parses followed by a bad time also
                // leaves -1, because the sum is assigned only after both parses succeed.
                Log.e("Match", e.getMessage());
            }
        }
        return time;
    }

    /**
     * Both addField overrides do nothing: every match field comes from the element's attributes,
     * so nested content is dropped.
     */
    @Override
    public void addField(String name, String value) {

    }

    @Override
    public void addField(String name, Attributes attributes) {

    }

    @Override
    public void close() {
        // Sets the flag to false; the match is ended only through closeMatch().
        isClosed = false;
    }

    public void closeMatch() {
        isClosed = true;
    }

    public String getTeamALogo() {
        return String.format("https://images.example/handball/%s@2x.png", "h"+String.valueOf(team_A_id));
    }

    public String getTeamBLogo() {
        // Same pattern as getTeamALogo, using team_B_id.
        return String.format("https://images.example/handball/%s@2x.png", "h"+String.valueOf(team_B_id));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(match_id);
        out.writeString(date_utc);
        out.writeString(time_utc);
        out.writeString(date_london);
        out.writeString(time_london);
        out.writeLong(team_A_id);
        out.writeString(team_A_name);
        out.writeString(team_A_country);
        out.writeLong(team_B_id);
        out.writeString(team_B_name);
        out.writeString(team_B_country);
        out.writeString(status);
        out.writeString(gameweek);
        out.writeString(winner);
        out.writeString(fs_A);
        out.writeString(fs_B);
        out.writeString(p1s_A);
        out.writeString(p1s_B);
        out.writeString(p2s_A);
        out.writeString(p2s_B);
        out.writeString(ets_A);
        out.writeString(ets_B);
        out.writeString(pen_A);
        out.writeString(pen_B);
        out.writeString(last_updated);
        // date is written last and read last; the constructor below mirrors this order field by
        // field.
        out.writeLong(date);
    }

    /**
     * The date formats are not read from the Parcel; the field initializers still give this copy
     * its own fresh formatter instances.
     */
    public Match(Parcel in) {
        match_id = in.readLong();
        date_utc = in.readString();
        time_utc = in.readString();
        date_london = in.readString();
        time_london = in.readString();
        team_A_id = in.readLong();
        team_A_name = in.readString();
        team_A_country = in.readString();
        team_B_id = in.readLong();
        team_B_name = in.readString();
        team_B_country = in.readString();
        status = in.readString();
        gameweek = in.readString();
        winner = in.readString();
        fs_A = in.readString();
        fs_B = in.readString();
        p1s_A = in.readString();
        p1s_B = in.readString();
        p2s_A = in.readString();
        p2s_B = in.readString();
        ets_A = in.readString();
        ets_B = in.readString();
        pen_A = in.readString();
        pen_B = in.readString();
        last_updated = in.readString();
        date = in.readLong();
    }

}
