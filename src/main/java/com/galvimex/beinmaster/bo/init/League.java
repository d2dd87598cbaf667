/*
 * Parses one league from JSON into its ids, standing and schedule seasons, name, conferences,
 * playoff ids and a pipeline id, and carries it as a Parcelable. Sports searches its leagues by
 * name and reads these fields, treating a season of -1 as unset. writeToParcel and League(Parcel)
 * must keep the same field order.
 */
package com.galvimex.beinmaster.bo.init;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class League implements Parcelable {

	private static final String			STANDING_SEASON	= "standing_season";
    private static final String         SCHEDULE_SEASON = "schedule_season";
	private static final String			NAME			= "name";
	private static final String			ID				= "id";
	private static final String			OPTA_ID			= "opta_id";
	private static final String			CONFERENCES		= "conferences";
	private static final String			PLAY_OFFS		= "play-offs";
	private static final String 		PIPELINE_ID 	= "pipeline_id";

	public final String					name;
	public final int							standing_season;
    public final int                            schedule_season;
	public final int							id;
	public final int                            optaId;
	public final int[]							playoffs;
	public final ArrayList<Conference>	conferences;
	public final String 						pipelineId;

	public League(JSONObject object) {
		// Missing numeric keys give -1 rather than optInt's usual 0, so an absent value can be
		// told apart from a real zero; Sports relies on -1 for its season fallback.
		this.id = object.optInt(ID, -1);
		this.optaId = object.optInt(OPTA_ID, -1);
		this.standing_season = object.optInt(STANDING_SEASON, -1);
        this.schedule_season = object.optInt(SCHEDULE_SEASON, -1);
		this.name = object.optString(NAME);
		this.conferences = new ArrayList<>();
		JSONArray array = object.optJSONArray(CONFERENCES);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// Conferences keep their JSON order, which is the order in which
				// Sports.getConferenceIds searches them.
				this.conferences.add(new Conference(array.optJSONObject(i)));
			}
		}
		array = object.optJSONArray(PLAY_OFFS);
		// As with Conference ids, a missing "play-offs" key gives an empty array, not null.
		this.playoffs = new int[array == null ? 0 : array.length()];
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
                this.playoffs[i] = array.optInt(i);
			}
		}
		this.pipelineId = object.optString(PIPELINE_ID);
	}

	@Override
	public String toString() {
		// Returns the name as read, which is an empty string when the key was missing.
		return name;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.optaId);
        dest.writeInt(this.standing_season);
        dest.writeInt(this.schedule_season);
        dest.writeString(this.name);
        // writeList writes each Conference as a typed value, so readList needs Conference's class
        // loader to rebuild them into the new list.
        dest.writeList(this.conferences);
        dest.writeIntArray(this.playoffs);
        dest.writeString(this.pipelineId);
    }

    public League(Parcel in) {
        this.id = in.readInt();
        this.optaId = in.readInt();
        this.standing_season = in.readInt();
        this.schedule_season = in.readInt();
        this.name = in.readString();
        this.conferences = new ArrayList<Conference>();
        in.readList(this.conferences, Conference.class.getClassLoader());
        this.playoffs = in.createIntArray();
        this.pipelineId = in.readString();
    }

    public static final Parcelable.Creator<League> CREATOR = new Parcelable.Creator<League>() {
        @Override
        public League createFromParcel(Parcel source) {
            return new League(source);
        }

        @Override
        public League[] newArray(int size) {
            return new League[size];
        }
    };
}
