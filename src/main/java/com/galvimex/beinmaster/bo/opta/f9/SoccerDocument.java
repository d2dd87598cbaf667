/*
 * Parses the top level of a match document: venue, match data, the team array and the competition
 * become nested objects, and type and uid come from @attributes. Each nested object is null when
 * its JSON object is missing, while team is always a list, empty when the array is missing.
 * Parcelling writes venue, match data, teams, competition, type and uid in that order, which
 * differs from the field declaration order, and the Parcel constructor reads them back the same
 * way.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoccerDocument implements Parcelable {

    private static final String VENUE = "Venue";
    private static final String ATTRIBUTES = "@attributes";
    private static final String MATCHDATA = "MatchData";
    private static final String TEAM = "Team";
    private static final String COMPETITION = "Competition";
    private static final String TYPE = "Type";
    private static final String UID = "uID";

    public final Venue venue;
    public final String type;
    public final String uid;
    public final MatchData matchData;
    public final ArrayList<Team> team;
    public final Competition competition;

    public SoccerDocument(JSONObject json) {
        JSONObject jsonVenue = json.optJSONObject(VENUE);
        venue = jsonVenue != null ? new Venue(jsonVenue) : null;
        JSONObject jsonAttributes = json.optJSONObject(ATTRIBUTES);
        type = jsonAttributes != null ? jsonAttributes.optString(TYPE) : null;
        uid = jsonAttributes != null ? jsonAttributes.optString(UID) : null;
        JSONObject jsonMatchData = json.optJSONObject(MATCHDATA);
        matchData = jsonMatchData != null ? new MatchData(jsonMatchData) : null;
        team = new ArrayList<Team>();
        JSONArray jsonArray = json.optJSONArray(TEAM);
        if (jsonArray != null) {
            // Teams keep their array order; each element is passed to the Team constructor just as
            // optJSONObject returns it.
            for (int i = 0; i < jsonArray.length(); ++i) {
                team.add(new Team(jsonArray.optJSONObject(i)));
            }
        }
        JSONObject jsonCompetition = json.optJSONObject(COMPETITION);
        competition = jsonCompetition != null ? new Competition(jsonCompetition) : null;
    }

    // Parcelable side

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence must stay in step with the Parcel constructor; moving one entry
        // makes every later read take the wrong value.
        dest.writeParcelable(venue, 0);
        dest.writeParcelable(matchData, 0);
        dest.writeList(team);
        dest.writeParcelable(competition, 0);
        dest.writeString(type);
        dest.writeString(uid);
    }

    public SoccerDocument(Parcel parcel) {
        venue = parcel.readParcelable(Venue.class.getClassLoader());
        matchData = parcel.readParcelable(MatchData.class.getClassLoader());
        // team is final and is created before readList fills it, because readList needs an
        // existing list.
        team = new ArrayList<Team>();
        parcel.readList(team, Team.class.getClassLoader());
        competition = parcel.readParcelable(Competition.class.getClassLoader());
        type = parcel.readString();
        uid = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SoccerDocument> CREATOR = new Parcelable.Creator<SoccerDocument>() {
        public SoccerDocument createFromParcel(Parcel in) {
            return new SoccerDocument(in);
        }

        public SoccerDocument[] newArray(int size) {
            return new SoccerDocument[size];
        }
    };
}
