/*
 * Builds one parsed document from its JSON object: optional timing-types and attributes objects,
 * plus lists of match data and teams built element by element from their arrays. The Context is
 * handed only to each Team constructor. getTeam searches the parsed teams by identifier. The
 * Parcel pair writes and reads the four fields in the same order, so the document survives being
 * passed between Android components.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoccerDocument implements Parcelable {
    private final static String TIMINGTYPES = "TimingTypes";
    private final static String ATTRIBUTES = "@attributes";
    private final static String MATCHDATA = "MatchData";
    private final static String TEAM = "Team";

    public final TimingTypes timingTypes;
    public final SoccerDocumentAttributes attributes;
    public final ArrayList<MatchData> matchData;
    public final ArrayList<Team> team;

    public SoccerDocument(Context context, JSONObject jsonObject) {
        final JSONObject timingTypesObj = jsonObject.optJSONObject(TIMINGTYPES);
        // An absent or non-object value leaves the field null instead of failing the whole
        // document.
        this.timingTypes = timingTypesObj == null ? null : new TimingTypes(timingTypesObj);
        final JSONObject attributesObj = jsonObject.optJSONObject(ATTRIBUTES);
        this.attributes = attributesObj == null ? null : new SoccerDocumentAttributes(attributesObj);
        // Both lists are always created, so an absent array yields an empty list rather than null,
        // and entries keep the array's order.
        this.matchData = new ArrayList<MatchData>();
        final JSONArray matchDataArray = jsonObject.optJSONArray(MATCHDATA);
        if (matchDataArray != null) {
            for (int i = 0; i < matchDataArray.length(); i++) {
                matchData.add(new MatchData(matchDataArray.optJSONObject(i)));
            }
        }
        this.team = new ArrayList<Team>();
        final JSONArray teamArray = jsonObject.optJSONArray(TEAM);
        if (teamArray != null) {
            for (int i = 0; i < teamArray.length(); i++) {
                team.add(new Team(context, teamArray.optJSONObject(i)));
            }
        }
    }

    /**
     * Scans the teams in list order and returns the first whose uID equals id ignoring case, so
     * "T43" matches "t43". Returns null when none matches or when id is null, since
     * equalsIgnoreCase(null) is false.
     */
    public Team getTeam(String id) {
        final int nbTeam = team.size();
        Team currentTeam;
        for (int i = 0; i < nbTeam; i++) {
            currentTeam = team.get(i);
            if (currentTeam.uID.equalsIgnoreCase(id)) {
                return currentTeam;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null timingTypes or attributes is written as a null marker and comes back as null in
        // the Parcel constructor; writeList stores each element's class so readList can rebuild it
        // with the given class loader.
        dest.writeParcelable(timingTypes, 0);
        dest.writeParcelable(attributes, 0);
        dest.writeList(matchData);
        dest.writeList(team);
    }

    public SoccerDocument(Parcel parcel) {
        this.timingTypes = parcel.readParcelable(TimingTypes.class.getClassLoader());
        this.attributes = parcel.readParcelable(SoccerDocumentAttributes.class.getClassLoader());
        this.matchData = new ArrayList<MatchData>();
        parcel.readList(matchData, MatchData.class.getClassLoader());
        this.team = new ArrayList<Team>();
        parcel.readList(team, Team.class.getClassLoader());
    }

    public static final Creator<SoccerDocument> CREATOR = new Creator<SoccerDocument>() {
        public SoccerDocument createFromParcel(Parcel in) {
            return new SoccerDocument(in);
        }

        public SoccerDocument[] newArray(int size) {
            return new SoccerDocument[size];
        }
    };
}
