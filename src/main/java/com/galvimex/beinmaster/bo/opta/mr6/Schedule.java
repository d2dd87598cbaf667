/*
 * Maps one schedule entry from JSON into immutable fields. Numeric keys default to -1 when absent
 * or not numeric, and string keys come from optString. The nested status, @attributes and winner
 * objects become Status, Attributes and Winner, or stay null. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so any new field must be added at the same
 * position in both, with matching int or String calls.
 */
package com.galvimex.beinmaster.bo.opta.mr6;

import com.galvimex.beinmaster.bo.opta.mr4.Attributes;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Schedule implements Parcelable {

    // params
    private static final String LAPS = "laps";
    private static final String STATUS = "status";
    private static final String ATTRIBUTES = "@attributes";
    private static final String UTC = "utc";
    private static final String WINNER = "winner";
    private static final String DATE = "date";
    private static final String TRACK_LENGTH = "track_length";
    private static final String COUNTRY = "country";
    private static final String SESSION = "session";
    private static final String START = "start";
    private static final String GPNO = "gpno";
    private static final String END = "end";
    private static final String RACE_DISTANCE = "race_distance";
    private static final String ISO_COUNTRY = "iso_country";
    private static final String RACETRACK = "racetrack";

    /**
     * All three int fields here (laps, utc, gpno) hold -1 when the key is missing, because the
     * constructor passes -1 as the optInt fallback.
     */
    public final int                   laps;            /* <optional>  */
    public final Status                status;
    public final Attributes            attributes;
    public final int                   utc;            /* <optional> -1 */
    public final Winner                winner;
    public final String                date;
    public final String                track_length;
    public final String country;
    public final String                session;
    public final String                start;
    public final int                   gpno;      /* -1 */
    public final String                end;
    public final String race_distance;
    public final String iso_country;
    public final String racetrack;

    public Schedule(JSONObject jSONObject) {
        // optInt also converts a numeric string, so "58" gives 58, while a non-numeric value such
        // as "n/a" gives -1.
        laps = jSONObject.optInt(LAPS, -1);

        final JSONObject statusObj = jSONObject.optJSONObject(STATUS);
        status = statusObj != null ? new Status(statusObj) : null;

        final JSONObject attributesObj = jSONObject.optJSONObject(ATTRIBUTES);
        // Unlike Status, this class looks up its attributes under the "@attributes" key.
        attributes = attributesObj != null ? new Attributes(attributesObj) : null;

        utc = jSONObject.optInt(UTC, -1);

        final JSONObject winnerObj = jSONObject.optJSONObject(WINNER);
        winner = winnerObj != null ? new Winner(winnerObj) : null;

        // optString returns a non-null String for a missing key, so these String fields are never
        // null when built from JSON.
        date = jSONObject.optString(DATE);

        track_length = jSONObject.optString(TRACK_LENGTH);

        country = jSONObject.optString(COUNTRY);

        session = jSONObject.optString(SESSION);

        start = jSONObject.optString(START);

        gpno = jSONObject.optInt(GPNO, -1);

        end = jSONObject.optString(END);

        race_distance = jSONObject.optString(RACE_DISTANCE);

        iso_country = jSONObject.optString(ISO_COUNTRY);

        racetrack = jSONObject.optString(RACETRACK);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: each write pairs with the read at the same position
        // in Schedule(Parcel). Swapping two ints or two strings would not throw; it would silently
        // exchange their values.
        dest.writeInt(laps);
        // A null status, attributes or winner is written as a null marker and read back as null.
        dest.writeParcelable(status, 0);
        dest.writeParcelable(attributes, 0);
        dest.writeInt(utc);
        dest.writeParcelable(winner, 0);
        dest.writeString(date);
        dest.writeString(track_length);
        dest.writeString(country);
        dest.writeString(session);
        dest.writeString(start);
        dest.writeInt(gpno);
        dest.writeString(end);
        dest.writeString(race_distance);
        dest.writeString(iso_country);
        dest.writeString(racetrack);
    }

    public static final Parcelable.Creator<Schedule> CREATOR = new Parcelable.Creator<Schedule>() {
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    public Schedule(Parcel parcel) {
        laps = parcel.readInt();
        status = parcel.readParcelable(Status.class.getClassLoader());
        attributes = parcel.readParcelable(Attributes.class.getClassLoader());
        utc = parcel.readInt();
        winner = parcel.readParcelable(Winner.class.getClassLoader());
        date = parcel.readString();
        track_length = parcel.readString();
        country = parcel.readString();
        session = parcel.readString();
        start = parcel.readString();
        gpno = parcel.readInt();
        end = parcel.readString();
        race_distance = parcel.readString();
        iso_country = parcel.readString();
        racetrack = parcel.readString();
    }
}
