/*
 * Holds the playback details returned for one channel stream: URL, begin and expiration times,
 * video protection levels, licence type and a new auth token. It reads them once from JSON into
 * final fields and copies them across a Parcel in a fixed order. Numeric values fall back to -1
 * and strings to "" when keys are missing.
 */
package com.galvimex.beinmaster.bo.ssofr;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ChannelStream implements Parcelable {

    private static final String EXPIRATIONUTCDATE = "expirationUtcDate";
    private static final String DIGITALVIDEOPROTECTIONLEVEL = "digitalVideoProtectionLevel";
    private static final String BEGINUTCDATE = "beginUtcDate";
    /**
     * The key is "allowTimeShift" with a capital S, unlike the "allowTimeshift" key read in
     * Channel.
     */
    private static final String ALLOWTIMESHIFT = "allowTimeShift";
    private static final String ANALOGVIDEOPROTECTIONLEVEL = "analogVideoProtectionLevel";
    private static final String NEWAUTHTOKEN = "newAuthToken";
    private static final String FIRSTPLAYEXPIRATION = "firstPlayExpiration";
    private static final String LICENSETYPE = "licenseType";
    private static final String URL = "url";

    /**
     * beginUtcDate and expirationUtcDate are longs, each -1 when missing or not numeric.
     */
    public final long expirationUtcDate;

    /**
     * Both protection levels are ints, -1 when absent.
     */
    public final int digitalVideoProtectionLevel;

    public final long beginUtcDate;

    public final boolean allowTimeShift;

    public final int analogVideoProtectionLevel;

    public final String newAuthToken;

    /**
     * Kept as a raw string, unlike the two long dates.
     */
    public final String firstPlayExpiration;

    public final String licenseType;

    public final String url;

    public ChannelStream(JSONObject json) {
        expirationUtcDate = json.optLong(EXPIRATIONUTCDATE, -1);
        digitalVideoProtectionLevel = json.optInt(DIGITALVIDEOPROTECTIONLEVEL, -1);
        beginUtcDate = json.optLong(BEGINUTCDATE, -1);
        allowTimeShift = json.optBoolean(ALLOWTIMESHIFT, false);
        analogVideoProtectionLevel = json.optInt(ANALOGVIDEOPROTECTIONLEVEL, -1);
        newAuthToken = json.optString(NEWAUTHTOKEN);
        firstPlayExpiration = json.optString(FIRSTPLAYEXPIRATION);
        licenseType = json.optString(LICENSETYPE);
        url = json.optString(URL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(expirationUtcDate);
        dest.writeInt(digitalVideoProtectionLevel);
        dest.writeLong(beginUtcDate);
        // The boolean goes out as a byte, 1 or 0, and is read back with an equals-1 test.
        dest.writeByte((byte) (allowTimeShift ? 1 : 0));
        dest.writeInt(analogVideoProtectionLevel);
        dest.writeString(newAuthToken);
        dest.writeString(firstPlayExpiration);
        dest.writeString(licenseType);
        dest.writeString(url);
    }

    /**
     * Must mirror writeToParcel exactly: long, int, long, byte, int, then four strings. A mismatch
     * in any width shifts every field after it.
     */
    public ChannelStream(Parcel in) {
        expirationUtcDate = in.readLong();
        digitalVideoProtectionLevel = in.readInt();
        beginUtcDate = in.readLong();
        allowTimeShift = in.readByte() == 1;
        analogVideoProtectionLevel = in.readInt();
        newAuthToken = in.readString();
        firstPlayExpiration = in.readString();
        licenseType = in.readString();
        url = in.readString();
    }

    public static final Creator<ChannelStream> CREATOR = new Creator<ChannelStream>() {
        @Override
        public ChannelStream createFromParcel(Parcel source) {
            return new ChannelStream(source);
        }

        @Override
        public ChannelStream[] newArray(int size) {
            return new ChannelStream[size];
        }
    };
}
