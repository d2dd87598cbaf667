/*
 * Holds one substitution event read from the "@attributes" object of a JSON node, and carries it
 * between Android components as a Parcelable. The JSON constructor fills every field from that
 * attributes object. writeToParcel and the Parcel constructor move the same ten fields in one
 * fixed order, which must stay aligned for a round trip to rebuild the same values.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Substitution implements Parcelable {

    private static final String ATTRIBUTES = "@attributes";
    private static final String EVENTID = "EventID";
    private static final String EVENTNUMBER = "EventNumber";
    private static final String PERIOD = "Period";
    private static final String REASON = "Reason";
    private static final String SUBOFF = "SubOff";
    private static final String SUBON = "SubOn";
    private static final String SUBSTITUTEPOSITION = "SubstitutePosition";
    private static final String TIME = "Time";
    private static final String TIMESTAMP = "TimeStamp";
    private static final String UID = "uID";

    public final long eventid;
    public final int eventnumber;
    public final int period;
    public final String reason;
    public final String subon;
    public final String suboff;
    public final int substituteposition;
    public final int time;
    public final String timestamp;
    public final String uid;

    public Substitution(JSONObject json) {
        // Every field depends on this object. When it is absent, numbers become -1 and strings
        // null. When the object is present but a key is missing, org.json's defaults of 0 or an
        // empty string apply instead, so -1 and null mean there were no attributes at all.
        JSONObject jsonAttributes = json.optJSONObject(ATTRIBUTES);
        this.eventid = jsonAttributes != null ? jsonAttributes.optLong(EVENTID) : -1L;
        this.eventnumber = jsonAttributes != null ? jsonAttributes.optInt(EVENTNUMBER) : -1;
        this.period = jsonAttributes != null ? jsonAttributes.optInt(PERIOD) : -1;
        this.reason = jsonAttributes != null ? jsonAttributes.optString(REASON) : null;
        this.subon = jsonAttributes != null ? jsonAttributes.optString(SUBON) : null;
        this.suboff = jsonAttributes != null ? jsonAttributes.optString(SUBOFF) : null;
        this.substituteposition = jsonAttributes != null ? jsonAttributes.optInt(SUBSTITUTEPOSITION) : -1;
        this.time = jsonAttributes != null ? jsonAttributes.optInt(TIME) : -1;
        this.timestamp = jsonAttributes != null ? jsonAttributes.optString(TIMESTAMP) : null;
        this.uid = jsonAttributes != null ? jsonAttributes.optString(UID) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(this.eventid);
        dest.writeInt(this.eventnumber);
        dest.writeInt(this.period);
        dest.writeString(this.reason);
        dest.writeString(this.subon);
        dest.writeString(this.suboff);
        dest.writeInt(this.substituteposition);
        dest.writeInt(this.time);
        dest.writeString(this.timestamp);
        dest.writeString(this.uid);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, and strings written as null come
     * back as null.
     */
    public Substitution(Parcel source) {
        this.eventid = source.readLong();
        this.eventnumber = source.readInt();
        this.period = source.readInt();
        this.reason = source.readString();
        this.subon = source.readString();
        this.suboff = source.readString();
        this.substituteposition = source.readInt();
        this.time = source.readInt();
        this.timestamp = source.readString();
        this.uid = source.readString();
    }

    /**
     * Lets Parcel and Bundle code rebuild Substitution instances and typed arrays; Android looks
     * it up by this exact static field name.
     */
    public static final Parcelable.Creator<Substitution> CREATOR = new Parcelable.Creator<Substitution>() {
        @Override
        public Substitution createFromParcel(final Parcel source) {
            return new Substitution(source);
        }

        @Override
        public Substitution[] newArray(final int size) {
            return new Substitution[size];
        }
    };
}
