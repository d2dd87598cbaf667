/*
 * Holds one channel's values read from a JSON object and lets Android pass it between components
 * as a Parcelable. Every field is final and set once, either by the JSON constructor or by the
 * Parcel constructor, which reads fields back in exactly the order writeToParcel wrote them, so
 * all three must change together.
 */
package com.galvimex.beinmaster.bo.opta.f3;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Channel implements Parcelable {

	private static final String IDCHANNEL = "idChannel";
	public final int idChannel;
	
	private static final String LOCALIZENUMBER = "localizeNumber";
	public final String localizeNumber;
	
	
	private static final String ALLOWRECORDING = "allowRecording";
	public final boolean allowRecording;
	
	private static final String NAME = "name";
	public final String name;
	
	private static final String ALLOWTIMESHIFT = "allowTimeshift";
	public final boolean allowTimeshift;
	
	private static final String SYNOPSIS = "synopsis";
	public final String synopsis;
	
	private static final String TYPE = "type";
	public final String type;
	
	/**
	 * An "idChannel" that is missing or not numeric leaves -1, missing flags leave false, and the
	 * string fields come from optString, which does not return null.
	 */
	public Channel(JSONObject jsonChannel) {
		super();
		idChannel = jsonChannel.optInt(IDCHANNEL, -1);
		localizeNumber = jsonChannel.optString(LOCALIZENUMBER);
		allowRecording = jsonChannel.optBoolean(ALLOWRECORDING, false);
		name = jsonChannel.optString(NAME);
		allowTimeshift = jsonChannel.optBoolean(ALLOWTIMESHIFT, false);
		synopsis = jsonChannel.optString(SYNOPSIS);
		type = jsonChannel.optString(TYPE);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(idChannel);
        dest.writeString(localizeNumber);
        // Each flag is stored as one byte. True is written as 1 and comes back as true through the
        // == 1 test in the Parcel constructor.
        dest.writeByte((byte) (allowRecording ? 1 : 0));
        dest.writeString(name);
        dest.writeByte((byte) (allowTimeshift ? 1 : 0));
        dest.writeString(synopsis);
        dest.writeString(type);
	}
	
	/**
	 * Reads in writeToParcel's sequence. Swapping two reads of the same type would silently swap
	 * their values instead of failing.
	 */
	public Channel(Parcel in) {
		idChannel = in.readInt();
		localizeNumber = in.readString();
		allowRecording = in.readByte() == 1;
		name = in.readString();
		allowTimeshift = in.readByte() == 1;
		synopsis = in.readString();
		type = in.readString();
    }
	
	public static final Parcelable.Creator<Channel> CREATOR
            = new Parcelable.Creator<Channel>() {
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
