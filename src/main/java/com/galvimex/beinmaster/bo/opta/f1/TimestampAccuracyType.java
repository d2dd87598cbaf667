/*
 * Holds one timestamp-accuracy entry from a JSON node: its text comes from "@value", while
 * timing_id and name are read from the node's "@attributes" object through JSONUtil. It can also
 * be passed through an Android Parcel. The JSON constructor sets the three final fields once.
 * writeToParcel and the Parcel constructor must keep the same order (value, timing_id, name),
 * because Parcel reads are positional.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class TimestampAccuracyType implements Parcelable {

    private static final String VALUE = "@value";

    private static final String ATTRIBUTES = "@attributes";

    private static final String TIMING_ID = "timing_id";
    private static final String NAME = "name";

    public final long timing_id;
    public final String name;
    public final String value;

    public TimestampAccuracyType(JSONObject tat) {
        // optString gives an empty string, not null, when "@value" is missing.
        value = tat.optString(VALUE);
        timing_id = JSONUtil.manageLong(tat, ATTRIBUTES, TIMING_ID);
        name = JSONUtil.manageString(tat, ATTRIBUTES, NAME);
    }

    public static final Creator<TimestampAccuracyType> CREATOR = new Parcelable.Creator<TimestampAccuracyType>() {
        @Override
        public TimestampAccuracyType createFromParcel(Parcel source) {
            return new TimestampAccuracyType(source);
        }

        @Override
        public TimestampAccuracyType[] newArray(int size) {
            return new TimestampAccuracyType[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeLong(timing_id);
        dest.writeString(name);
    }

    /**
     * Reads back in the order writeToParcel wrote. Swapping the long and a string here would shift
     * every later read.
     */
    public TimestampAccuracyType(Parcel in) {
        this.value = in.readString();
        this.timing_id = in.readLong();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
