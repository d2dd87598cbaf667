/*
 * Holds the competition's identifying fields, parsed from the JSON attribute object, and copies
 * them through a Parcel. Numeric fields fall back to -1 when the key is absent or not numeric, and
 * string fields fall back to the empty string, as org.json's opt methods do.
 */
package com.galvimex.beinmaster.bo.opta.ru2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CompAttributes implements Parcelable {
    private static final String ID = "id";
    private static final String LONG_NAME = "long_name";
    private static final String NAME = "name";
    private static final String SEASON_ID = "season_id";
    private static final String ROUND = "round";
    private static final String SHORT_NAME = "short_name";

    public final long id;
    public final String long_name;
    public final String name;
    public final long season_id;
    public final int round;
    public final String short_name;

    public CompAttributes(JSONObject json) {
        // id, season_id and round all use -1 as the fallback, so -1 in any of them means the value
        // was not provided.
        this.id = json.optLong(ID, -1);
        this.long_name = json.optString(LONG_NAME);
        this.name = json.optString(NAME);
        this.season_id = json.optLong(SEASON_ID, -1);
        this.round = json.optInt(ROUND, -1);
        this.short_name = json.optString(SHORT_NAME);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format: long, String, String, long, int, String. The
        // Parcel constructor reads the same sequence, so adding or reordering a field means
        // changing both methods.
        dest.writeLong(this.id);
        dest.writeString(this.long_name);
        dest.writeString(this.name);
        dest.writeLong(this.season_id);
        dest.writeInt(this.round);
        dest.writeString(this.short_name);
    }

    public static final Creator<CompAttributes> CREATOR = new Creator<CompAttributes>() {
        @Override
        public CompAttributes createFromParcel(Parcel in) {
            return new CompAttributes(in);
        }

        @Override
        public CompAttributes[] newArray(int size) {
            return new CompAttributes[size];
        }
    };

    public CompAttributes(Parcel in) {
        this.id = in.readLong();
        this.long_name = in.readString();
        this.name = in.readString();
        this.season_id = in.readLong();
        this.round = in.readInt();
        this.short_name = in.readString();
    }
}
