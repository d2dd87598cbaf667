/*
 * Parses one sport from JSON into its name, sport-level default seasons and a list of leagues, and
 * answers lookups by league name. Each lookup scans the leagues in order, matches names ignoring
 * case, and stops at the first match. Season lookups fall back to the sport-level value when no
 * league matches or the matched league's own season is -1. It also travels as a Parcelable, with
 * writeToParcel and Sports(Parcel) sharing one field order.
 */
package com.galvimex.beinmaster.bo.init;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sports implements Parcelable {

	private static final String				LEAGUES				= "leagues";
	private static final String     SCHEDULE_SEASON = "schedule_season";
	private static final String				STANDING_SEASON	= "standing_season";
	private static final String				SPORT				= "sport";

	/**
	 * Set at declaration so the Parcel constructor can read straight into it.
	 */
	public final ArrayList<League>				leagues				= new ArrayList<>();
	public final String							sport;
	private final int schedule_season;
	private final int standing_season;

	public Sports(JSONObject object) {
		// These are -1 when absent, and that is what season lookups then return for unknown
		// leagues.
		this.schedule_season = object.optInt(SCHEDULE_SEASON, -1);
		this.standing_season = object.optInt(STANDING_SEASON, -1);
		JSONArray array = object.optJSONArray(LEAGUES);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				leagues.add(new League(array.optJSONObject(i)));
			}
		}
		this.sport = object.optString(SPORT);
	}

	/**
	 * Return the conference ids by league name and conference name
	 * 
	 * @param league_name
	 * @param conference_name
	 * @return ids if they exists, null otherwise
	 */
	public int[] getConferenceIds(String league_name, String conference_name) {
		// An empty or null name returns null without scanning; the returned array is the
		// conference's own array, not a copy.
		if (!TextUtils.isEmpty(league_name) && !TextUtils.isEmpty(conference_name)) {
			for (League league : leagues) {
				if (league.name.equalsIgnoreCase(league_name)) {
					for (Conference conference : league.conferences) {
						if (conference.name.equalsIgnoreCase(conference_name)) {
							return conference.array;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Get the league ID by league name
	 * 
	 * @param league_name
	 * @return League id
	 */
	public int getLeagueId(String league_name) {
		// -1 means either that no league matched or that the matched league had no id, since
		// League also defaults id to -1.
		if (!TextUtils.isEmpty(league_name)) {
			for (League league : leagues) {
				if (league.name.equalsIgnoreCase(league_name)) {
					return league.id;
				}
			}
		}
        return -1;
	}

	/**
	 * Get the league play offs by name
	 * 
	 * @param league_name
	 * @return array of id playoffs
	 */
	public int[] getPlayOffs(String league_name) {
		// Returns the league's own playoff array, which is empty rather than null when the league
		// had none, so null here means no league matched.
		if (!TextUtils.isEmpty(league_name)) {
			for (League league : leagues) {
				if (league.name.equalsIgnoreCase(league_name)) {
					return league.playoffs;
				}
			}
		}
		return null;
	}

	/**
	 * Get the league season for schedule
	 *
	 * @param league_name
	 * @return season id
	 */
	public int getScheduleSeason(String league_name) {
		if (!TextUtils.isEmpty(league_name)) {
			for (League league : leagues) {
				if (league.name.equalsIgnoreCase(league_name)) {
					// For example, if the league's season is 7, the method returns 7. If it is -1,
					// the break skips any later league with the same name, and the sport-level
					// season is returned.
					if (league.schedule_season != -1) return league.schedule_season;
					break;
				}
			}
		}
		return this.schedule_season;
	}

	/**
	 * Get the league season for standings
	 * 
	 * @param league_name
	 * @return season id
	 */
	public int getStandingSeason(String league_name) {
		if (!TextUtils.isEmpty(league_name)) {
			for (League league : leagues) {
				if (league.name.equalsIgnoreCase(league_name)) {
					// Uses the same fallback as getScheduleSeason, applied to the standing
					// seasons.
					if (league.standing_season != -1) return league.standing_season;
					break;
				}
			}
		}
		return this.standing_season;
	}

	@Override
	public String toString() {
		return sport;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in Sports(Parcel), and the leagues need League's class
        // loader to be rebuilt.
        dest.writeInt(this.schedule_season);
        dest.writeInt(this.standing_season);
        dest.writeList(this.leagues);
        dest.writeString(this.sport);
    }

    protected Sports(Parcel in) {
        this.schedule_season = in.readInt();
        this.standing_season = in.readInt();
        in.readList(this.leagues, League.class.getClassLoader());
        this.sport = in.readString();
    }

    public static final Parcelable.Creator<Sports> CREATOR = new Parcelable.Creator<Sports>() {
        @Override
        public Sports createFromParcel(Parcel source) {
            return new Sports(source);
        }

        @Override
        public Sports[] newArray(int size) {
            return new Sports[size];
        }
    };
}
