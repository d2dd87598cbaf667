/*
 * Holds a stream's playback terms parsed from JSON, with Parcelable support for passing it between
 * Android components. Fields are final and set once, either from the JSON keys or from a Parcel in
 * writeToParcel's order. Adding a field therefore means changing the JSON constructor,
 * writeToParcel and the Parcel constructor together.
 */
package com.galvimex.beinmaster.bo.opta.f3;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ChannelStream implements Parcelable {

	private static final String EXPIRATIONUTCDATE = "expirationUtcDate";
	public final int expirationUtcDate;
	
	private static final String DIGITALVIDEOPROTECTIONLEVEL = "digitalVideoProtectionLevel";
	public final int digitalVideoProtectionLevel;
	
	private static final String BEGINUTCDATE = "beginUtcDate";
	public final int beginUtcDate;
	
	/**
	 * The key is spelled "allowTimeShift" with a capital S, unlike the key Channel reads, so the
	 * two constants are not interchangeable.
	 */
	private static final String ALLOWTIMESHIFT = "allowTimeShift";
	public final boolean allowTimeShift;
	
	private static final String ANALOGVIDEOPROTECTIONLEVEL = "analogVideoProtectionLevel";
	public final int analogVideoProtectionLevel;
	
	private static final String NEWAUTHTOKEN = "newAuthToken";
	public final String newAuthToken;
	
	private static final String FIRSTPLAYEXPIRATION = "firstPlayExpiration";
	public final String firstPlayExpiration;
	
	private static final String LICENSETYPE = "licenseType";
	public final String licenseType;
	
	private static final String URL = "url";
	public final String url;
	
	/**
	 * Each int field falls back to -1 when its key is missing or not numeric, so -1 marks an
	 * unknown value. allowTimeShift falls back to false, and the strings come from optString,
	 * which does not return null.
	 */
	public ChannelStream(JSONObject jsonChannelStream) {
		super();
		expirationUtcDate = jsonChannelStream.optInt(EXPIRATIONUTCDATE, -1);
		digitalVideoProtectionLevel = jsonChannelStream.optInt(DIGITALVIDEOPROTECTIONLEVEL, -1);
		beginUtcDate = jsonChannelStream.optInt(BEGINUTCDATE, -1);
		allowTimeShift = jsonChannelStream.optBoolean(ALLOWTIMESHIFT, false);
		analogVideoProtectionLevel = jsonChannelStream.optInt(ANALOGVIDEOPROTECTIONLEVEL, -1);
		newAuthToken = jsonChannelStream.optString(NEWAUTHTOKEN);
		firstPlayExpiration = jsonChannelStream.optString(FIRSTPLAYEXPIRATION);
		licenseType = jsonChannelStream.optString(LICENSETYPE);
		url = jsonChannelStream.optString(URL);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(expirationUtcDate);
        dest.writeInt(digitalVideoProtectionLevel);
        dest.writeInt(beginUtcDate);
        // Written as one byte, 1 for true and 0 for false, matching the == 1 test in the Parcel
        // constructor.
        dest.writeByte((byte) (allowTimeShift ? 1 : 0));
        dest.writeInt(analogVideoProtectionLevel);
        dest.writeString(newAuthToken);
        dest.writeString(firstPlayExpiration);
        dest.writeString(licenseType);
        dest.writeString(url);
	}

	/**
	 * Reads back in writeToParcel's order: three ints, the flag byte, one int, then four strings.
	 * Any mismatch shifts every later field.
	 */
	public ChannelStream(Parcel in) {
		expirationUtcDate = in.readInt();
		digitalVideoProtectionLevel = in.readInt();
		beginUtcDate = in.readInt();
		allowTimeShift = in.readByte() == 1;
		analogVideoProtectionLevel = in.readInt();
		newAuthToken = in.readString();
		firstPlayExpiration = in.readString();
		licenseType = in.readString();
		url = in.readString();
    }

	/**
	 * Android finds this public static field by the name CREATOR to rebuild single instances and
	 * arrays from a Parcel.
	 */
	public static final Parcelable.Creator<ChannelStream> CREATOR
            = new Parcelable.Creator<ChannelStream>() {
        public ChannelStream createFromParcel(Parcel in) {
            return new ChannelStream(in);
        }

        public ChannelStream[] newArray(int size) {
            return new ChannelStream[size];
        }
    };
}
