/*
 * Collects the team standings of one competition from JSON into a list and parcels that list. The
 * constructor accepts "TeamStandings" given either as a single object or as an array, so the list
 * can end up with one, several or no entries.
 */
package com.galvimex.beinmaster.bo.opta.f3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Competition implements Parcelable {

	private static final String TEAMSTANDINGS = "TeamStandings";
	public final ArrayList<TeamStandings> teamStandings = new ArrayList<TeamStandings>();
	 
	public Competition(JSONObject jsonCompetition) {
		super();
		// The object form is tried first. optJSONObject returns null when the value is an array,
		// which then falls through to optJSONArray; a missing key leaves the list empty.
		JSONObject teamStandingsJSONObject = jsonCompetition.optJSONObject(TEAMSTANDINGS);
		if (teamStandingsJSONObject != null) {
			teamStandings.add(new TeamStandings(teamStandingsJSONObject));
		} else {
			JSONArray teamStandingsJSONArray = jsonCompetition.optJSONArray(TEAMSTANDINGS);
			if (teamStandingsJSONArray != null) {
				for (int i = 0; i < teamStandingsJSONArray.length(); i++) {
					teamStandings.add(new TeamStandings(teamStandingsJSONArray.optJSONObject(i)));
				}
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(teamStandings);
	}
	
	public Competition(Parcel in) {
		// readList appends into the already created list, using TeamStandings' class loader to
		// locate its Creator.
		in.readList(teamStandings, TeamStandings.class.getClassLoader());
    }
	
	public static final Parcelable.Creator<Competition> CREATOR
		= new Parcelable.Creator<Competition>() {
        public Competition createFromParcel(Parcel in) {
            return new Competition(in);
        }
        
        public Competition[] newArray(int size) {
            return new Competition[size];
        }
    };

}
