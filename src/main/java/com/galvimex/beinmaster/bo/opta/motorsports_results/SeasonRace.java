/*
 * Holds one session of a motorsport season calendar read from JSON: the session label, country,
 * track, winner, and the event day as epoch milliseconds. isRace tells race sessions from the
 * others. It is Parcelable, writing and reading its five fields in one fixed order.
 */
package com.galvimex.beinmaster.bo.opta.motorsports_results;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class SeasonRace implements Parcelable {

    private static final String TYPE_RACE = "RACE";

    public final String session;
    public final String country;
    public final String racetrack;
    public final String winner;
    public final long dateDay;

    public SeasonRace(JSONObject data) {
        session = JSONUtil.manageString(data, "session");
        country = JSONUtil.manageString(data, "country");
        racetrack = JSONUtil.manageString(data, "racetrack");
        // The winner is read through the key pair "winner" and "@value" instead of a single string
        // key.
        winner = JSONUtil.manageString(data, "winner", "@value");
        long time;
        final String dateOfEvent = JSONUtil.manageString(data, "date");
        Date date;
        // The date is expected as day, month and four-digit year separated by dots, parsed in the
        // default time zone. A missing or malformed value makes parse throw (null included), and
        // the catch falls back to the current time, so dateDay always gets a value.
        try {
            date = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).parse(dateOfEvent);
        } catch (Exception e) {
            date = new Date();
        }
        time = date.getTime();
        dateDay = time;
    }

    /**
     * The match is case-sensitive. A session of "RACE", or one containing it such as "SPRINT
     * RACE", counts; "Race" or a null session does not.
     */
    public boolean isRace() {
        return TextUtils.equals(session, TYPE_RACE) || session != null && session.contains(TYPE_RACE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.session);
        dest.writeString(this.country);
        dest.writeString(this.racetrack);
        dest.writeString(this.winner);
        dest.writeLong(this.dateDay);
    }

    protected SeasonRace(Parcel in) {
        this.session = in.readString();
        this.country = in.readString();
        this.racetrack = in.readString();
        this.winner = in.readString();
        this.dateDay = in.readLong();
    }

    public static final Parcelable.Creator<SeasonRace> CREATOR = new Parcelable.Creator<SeasonRace>() {
        @Override
        public SeasonRace createFromParcel(Parcel source) {
            return new SeasonRace(source);
        }

        @Override
        public SeasonRace[] newArray(int size) {
            return new SeasonRace[size];
        }
    };
}
