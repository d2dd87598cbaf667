/*
 * Holds a channel's access window and playback flags parsed from a JSON object, and passes them
 * between Android components as a Parcelable. The JSONObject constructor fills every final field
 * once, using defaults for missing keys. writeToParcel flattens the fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.galvimex.beinmaster.bo.ssofr;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Rights implements Parcelable {

    private static final String TO = "to";
    private static final String IDCHANNEL = "idChannel";
    private static final String ALLOWRECORDING = "allowRecording";
    private static final String ALLOWTIMESHIFT = "allowTimeshift";
    private static final String FROM = "from";
    private static final String STREAMSTATE = "streamState";
    private static final String PPV = "ppv";

    public final long to;
    public final boolean allowRecording;
    public final boolean allowTimeshift;
    public final String idChannel;
    public final long from;
    public final boolean streamState;
    public final boolean ppv;

    /**
     * A missing or non-numeric "to" or "from" becomes -1, a missing flag becomes false, and a
     * missing idChannel becomes an empty string through optString.
     */
    public Rights(final JSONObject jsonObject){
        this.to = jsonObject.optLong(TO, -1L);
        this.idChannel = jsonObject.optString(IDCHANNEL);
        this.allowRecording = jsonObject.optBoolean(ALLOWRECORDING, false);
        this.allowTimeshift = jsonObject.optBoolean(ALLOWTIMESHIFT, false);
        this.from = jsonObject.optLong(FROM, -1L);
        this.streamState = jsonObject.optBoolean(STREAMSTATE, false);
        this.ppv = jsonObject.optBoolean(PPV, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor field for field;
        // swapping two lines would shift every later value.
        dest.writeLong(this.to);
        dest.writeString(this.idChannel);
        // Each boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.allowRecording ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowTimeshift ? (byte) 1 : (byte) 0);
        dest.writeLong(this.from);
        dest.writeByte(this.streamState ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ppv ? (byte) 1 : (byte) 0);
    }

    public Rights(Parcel in) {
        this.to = in.readLong();
        this.idChannel = in.readString();
        this.allowRecording = in.readByte() == 1;
        this.allowTimeshift = in.readByte() == 1;
        this.from = in.readLong();
        this.streamState = in.readByte() == 1;
        this.ppv = in.readByte() == 1;
    }

    public static final Creator<Rights> CREATOR = new Creator<Rights>() {
        @Override
        public Rights createFromParcel(Parcel source) {
            return new Rights(source);
        }

        @Override
        public Rights[] newArray(int size) {
            return new Rights[size];
        }
    };
}
