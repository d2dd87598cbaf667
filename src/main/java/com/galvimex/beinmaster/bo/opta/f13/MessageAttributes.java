/*
 * Holds the details of one commentary message: minute, second and period as ints, id as a long,
 * the time, last_modified, type and comment strings, and two player references reduced to their
 * digits. Numbers default to -1 and strings to "" when keys are missing. The Parcel constructor
 * reads the ten fields in exactly the order writeToParcel writes them.
 */
package com.galvimex.beinmaster.bo.opta.f13;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MessageAttributes implements Parcelable {

    private static final String MINUTE = "minute";
    private static final String ID = "id";
    private static final String TIME = "time";
    private static final String LAST_MODIFIED = "last_modified";
    private static final String SECOND = "second";
    private static final String TYPE = "type";
    private static final String PERIOD = "period";
    private static final String COMMENT = "comment";
    private static final String PLAYER_REF1 = "player_ref1";
    private static final String PLAYER_REF2 = "player_ref2";

    public final int minute;
    public final long id;
    public final String time;
    public final String last_modified;
    public final int second;
    public final String type;
    public final int period;
    public final String comment;
    public final String playerRef1;
    public final String playerRef2;

    public MessageAttributes(JSONObject ma) {
        // -1 marks a minute, second or period that was missing or not numeric, because optInt
        // returns the given fallback in those cases.
        minute = ma.optInt(MINUTE, -1);
        id = ma.optLong(ID, -1);
        time = ma.optString(TIME);
        last_modified = ma.optString(LAST_MODIFIED);
        second = ma.optInt(SECOND, -1);
        type = ma.optString(TYPE);
        period = ma.optInt(PERIOD, -1);
        comment = ma.optString(COMMENT);
        // keep only the digits of the player references
        String playerReference = ma.optString(PLAYER_REF1);
        // replaceAll removes every run of non-digits. For example, "p12345" becomes "12345" and
        // "a1b2" becomes "12". A missing key gives "" from optString, which stays "".
        playerRef1 = (playerReference != null) ? playerReference.replaceAll("\\D+", "") : null;
        // The same variable is reused for the second reference, which goes through the same digit
        // filter.
        playerReference = ma.optString(PLAYER_REF2);
        playerRef2 = (playerReference != null) ? playerReference.replaceAll("\\D+", "") : null;
    }

    public static final Creator<MessageAttributes> CREATOR = new Parcelable.Creator<MessageAttributes>() {
        @Override
        public MessageAttributes createFromParcel(Parcel source) {
            return new MessageAttributes(source);
        }

        @Override
        public MessageAttributes[] newArray(int size) {
            return new MessageAttributes[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minute);
        dest.writeLong(id);
        dest.writeString(time);
        dest.writeString(last_modified);
        dest.writeInt(second);
        dest.writeString(type);
        dest.writeInt(period);
        dest.writeString(comment);
        dest.writeString(playerRef1);
        dest.writeString(playerRef2);
    }

    /**
     * Protected, so code outside the package and its subclasses rebuilds instances only through
     * CREATOR.
     */
    protected MessageAttributes(Parcel in) {
        this.minute = in.readInt();
        this.id = in.readLong();
        this.time = in.readString();
        this.last_modified = in.readString();
        this.second = in.readInt();
        this.type = in.readString();
        this.period = in.readInt();
        this.comment = in.readString();
        this.playerRef1 = in.readString();
        this.playerRef2 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
