/*
 * Holds one statistic read from JSON: the text under @value, and the Type entry taken through
 * JSONUtil from the nested @attributes object. Both are kept as strings and parcelled in the same
 * order.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class Stat implements Parcelable {
    private final static String VALUE = "@value";
    private final static String ATTRIBUTES = "@attributes";
    private final static String TYPE = "Type";

    public final String value, type;

    public Stat(JSONObject stat) {
        // optString gives the empty string when @value is absent and turns a numeric value into
        // its text, so 3 becomes "3".
        this.value = stat.optString(VALUE);
        this.type = JSONUtil.manageString(stat, ATTRIBUTES, TYPE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in this order, value then type.
        dest.writeString(value);
        dest.writeString(type);
    }

    public Stat(Parcel parcel) {
        this.value = parcel.readString();
        this.type = parcel.readString();
    }

    public static final Creator<Stat> CREATOR = new Creator<Stat>() {
        public Stat createFromParcel(Parcel in) {
            return new Stat(in);
        }

        public Stat[] newArray(int size) {
            return new Stat[size];
        }
    };
}
