/*
 * Holds a stat's Type together with its sh and fh integer values, read from a JSON attributes
 * object and passed through a Parcel in the order sh, Type, fh.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TeamDataStatAttribute implements Parcelable {

    private static final String FH = "FH";
    private static final String SH = "SH";
    private static final String TYPE = "Type";

    public final int sh;
    public final String Type;
    public final int fh;

    public TeamDataStatAttribute(JSONObject json) {
        // Both integers default to -1 when their key is missing or not numeric, so -1 marks an
        // absent value rather than a zero.
        this.sh = json.optInt(SH, -1);
        // A missing Type becomes an empty string, never null, which the formation check in
        // TeamData relies on when it calls equals.
        this.Type = json.optString(TYPE);
        this.fh = json.optInt(FH, -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.sh);
        dest.writeString(this.Type);
        dest.writeInt(this.fh);
    }

    public TeamDataStatAttribute(Parcel source) {
        this.sh = source.readInt();
        this.Type = source.readString();
        this.fh = source.readInt();
    }

    public static final Parcelable.Creator<TeamDataStatAttribute> CREATOR = new Parcelable.Creator<TeamDataStatAttribute>() {
        @Override
        public TeamDataStatAttribute createFromParcel(final Parcel source) {
            return new TeamDataStatAttribute(source);
        }

        @Override
        public TeamDataStatAttribute[] newArray(final int size) {
            return new TeamDataStatAttribute[size];
        }
    };
}
