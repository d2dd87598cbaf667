/*
 * Holds a document's header attributes (timestamp, identifiers, type, code and names) read from
 * its "@attributes" JSON object, and parcels them. All fields are final. The JSON constructor and
 * the Parcel constructor each set every one, and the Parcel side depends on writeToParcel's exact
 * sequence of strings and longs.
 */
package com.galvimex.beinmaster.bo.opta.f3;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SoccerDocumentAttributes implements Parcelable {

	private static final String TIMESTAMP = "timestamp";
	public final String timestamp;
	
	private static final String GAME_SYSTEM_ID = "game_system_id";
	/**
	 * Stored as a long. It is -1 when the key is absent or not numeric, and the same rule applies
	 * to competition_id and season_id.
	 */
	public final long game_system_id;
	
	private static final String TYPE = "Type";
	/**
	 * Named after the capitalised "Type" JSON key. It holds a String, not an instance of the Type
	 * class used by Qualification.
	 */
	public final String Type;
	
	private static final String COMPETITION_CODE = "competition_code";
	public final String competition_code;
	
	private static final String COMPETITION_ID = "competition_id";
	public final long competition_id;
	
	private static final String SEASON_ID = "season_id";
	public final long season_id;
	
	private static final String SEASON_NAME = "season_name";
	public final String season_name;
	
	private static final String COMPETITION_NAME = "competition_name";
	public final String competition_name;

	/**
	 * Numbers default to -1 through optLong and text comes through optString, which does not
	 * return null. A partial attribute object therefore still yields a fully populated instance.
	 */
	public SoccerDocumentAttributes(JSONObject jsonAttributes) {
		super();
		timestamp = jsonAttributes.optString(TIMESTAMP);
		game_system_id = jsonAttributes.optLong(GAME_SYSTEM_ID, -1);
		Type = jsonAttributes.optString(TYPE);
		competition_code = jsonAttributes.optString(COMPETITION_CODE);
		competition_id = jsonAttributes.optLong(COMPETITION_ID, -1);
		season_id = jsonAttributes.optLong(SEASON_ID, -1);
		season_name = jsonAttributes.optString(SEASON_NAME);
		competition_name = jsonAttributes.optString(COMPETITION_NAME);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(timestamp);
        // Each writeLong here must line up with a readLong in the Parcel constructor. Mixing in an
        // int read would misalign every field after it.
        dest.writeLong(game_system_id);
        dest.writeString(Type);
        dest.writeString(competition_code);
        dest.writeLong(competition_id);
        dest.writeLong(season_id);
        dest.writeString(season_name);
        dest.writeString(competition_name);
	}

	/**
	 * Read order: timestamp, game_system_id, Type, competition_code, competition_id, season_id,
	 * season_name, competition_name.
	 */
	public SoccerDocumentAttributes(Parcel in) {
		timestamp = in.readString();
		game_system_id = in.readLong();
		Type = in.readString();
		competition_code = in.readString();
		competition_id = in.readLong();
		season_id = in.readLong();
		season_name = in.readString();
		competition_name = in.readString();
    }

	public static final Parcelable.Creator<SoccerDocumentAttributes> CREATOR
        = new Parcelable.Creator<SoccerDocumentAttributes>() {
    	public SoccerDocumentAttributes createFromParcel(Parcel in) {
        	return new SoccerDocumentAttributes(in);
        }

    	public SoccerDocumentAttributes[] newArray(int size) {
        	return new SoccerDocumentAttributes[size];
    	}
	};
}
