/*
 * Reads the attributes of one missed-penalty event from JSON into final fields and passes them
 * through a Parcel in a fixed order. Every value comes from the @attributes object, and the class
 * holds no other state.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MissedPenalty implements Parcelable {

    private static final String ATTRIBUTES = "@attributes";
    private static final String EVENTID = "EventID";
    private static final String EVENTNUMBER = "EventNumber";
    private static final String PERIOD = "Period";
    private static final String TYPE = "Type";
    private static final String TIME = "Time";
    private static final String TIMESTAMP = "TimeStamp";
    private static final String UID = "uID";

    public final long eventid;
    public final int eventnumber;
    public final int period;
    public final String type;
    public final int time;
    public final String timestamp;
    public final String uid;

    public MissedPenalty(JSONObject json) {
        // When @attributes is missing, the numeric fields become -1 and the strings null. When it
        // exists but a key is absent, optLong and optInt give 0 and optString gives an empty
        // string, so -1 marks only a missing object.
        JSONObject jsonAttributes = json.optJSONObject(ATTRIBUTES);
        // eventid is read as a long and written with writeLong, so values beyond int range survive
        // a round trip.
        eventid = jsonAttributes != null ? jsonAttributes.optLong(EVENTID) : -1;
        eventnumber = jsonAttributes != null ? jsonAttributes.optInt(EVENTNUMBER) : -1;
        period = jsonAttributes != null ? jsonAttributes.optInt(PERIOD) : -1;
        type = jsonAttributes != null ? jsonAttributes.optString(TYPE) : null;
        time = jsonAttributes != null ? jsonAttributes.optInt(TIME) : -1;
        timestamp = jsonAttributes != null ? jsonAttributes.optString(TIMESTAMP) : null;
        uid = jsonAttributes != null ? jsonAttributes.optString(UID) : null;
    }

    // Parcelable side

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order and widths must match the Parcel constructor: one long, two ints, a string, an
        // int, then two strings.
        dest.writeLong(eventid);
        dest.writeInt(eventnumber);
        dest.writeInt(period);
        dest.writeString(type);
        dest.writeInt(time);
        dest.writeString(timestamp);
        dest.writeString(uid);
    }

    public MissedPenalty(Parcel parcel) {
        eventid = parcel.readLong();
        eventnumber = parcel.readInt();
        period = parcel.readInt();
        type = parcel.readString();
        time = parcel.readInt();
        timestamp = parcel.readString();
        uid = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MissedPenalty> CREATOR = new Parcelable.Creator<MissedPenalty>() {
        public MissedPenalty createFromParcel(Parcel in) {
            return new MissedPenalty(in);
        }

        public MissedPenalty[] newArray(int size) {
            return new MissedPenalty[size];
        }
    };
}
