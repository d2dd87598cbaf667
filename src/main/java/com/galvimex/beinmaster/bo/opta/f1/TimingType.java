/*
 * Holds one timing-type entry from a JSON node: its text comes from "@value", and its name and
 * timestamp_accuracy_id are read from the "@attributes" object through JSONUtil. It can also be
 * passed through a Parcel. The parcel order is value, name, timestamp_accuracy_id, which differs
 * from TimestampAccuracyType's order. Each class's write and read pair must therefore be kept in
 * step on its own.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class TimingType implements Parcelable {

    private static final String VALUE = "@value";

    private static final String ATTRIBUTES = "@attributes";

    private static final String NAME = "name";
    private static final String TIMESTAMP_ACCURACY_ID = "timestamp_accuracy_id";

    public final String value;
    public final String name;
    public final long timestamp_accuracy_id;


    public TimingType(JSONObject tt) {
        // A missing "@value" yields an empty string.
        value = tt.optString(VALUE);
        name = JSONUtil.manageString(tt, ATTRIBUTES, NAME);
        timestamp_accuracy_id = JSONUtil.manageLong(tt, ATTRIBUTES, TIMESTAMP_ACCURACY_ID);

    }

    public static final Creator<TimingType> CREATOR = new Parcelable.Creator<TimingType>() {
        @Override
        public TimingType createFromParcel(Parcel source) {
            return new TimingType(source);
        }

        @Override
        public TimingType[] newArray(int size) {
            return new TimingType[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor below; otherwise the long would be
        // read from a string slot.
        dest.writeString(value);
        dest.writeString(name);
        dest.writeLong(timestamp_accuracy_id);
    }

    public TimingType(Parcel in) {
        this.value = in.readString();
        this.name = in.readString();
        this.timestamp_accuracy_id = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
