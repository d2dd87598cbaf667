package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The match part of an F9 document: the data of both teams ("TeamData", home first) and the
 * officials ("MatchOfficial").
 */
public class MatchData implements Parcelable {

    private static final String TEAMDATA = "TeamData";
    private static final String MATCHOFFICIAL = "MatchOfficial";

    public final ArrayList<TeamData> teamData = new ArrayList<>();
    public final OfficialData matchOfficial;

    public MatchData(JSONObject json) {
        JSONArray jsonTeamData = json.optJSONArray(TEAMDATA);
        if (jsonTeamData != null) {
            for (int i = 0; i < jsonTeamData.length(); i++) {
                JSONObject jsonTeam = jsonTeamData.optJSONObject(i);
                if (jsonTeam != null) {
                    teamData.add(new TeamData(jsonTeam));
                }
            }
        }
        JSONObject jsonOfficial = json.optJSONObject(MATCHOFFICIAL);
        matchOfficial = jsonOfficial != null ? new OfficialData(jsonOfficial) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(teamData);
        dest.writeParcelable(matchOfficial, 0);
    }

    public MatchData(Parcel parcel) {
        parcel.readList(teamData, TeamData.class.getClassLoader());
        matchOfficial = parcel.readParcelable(OfficialData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MatchData> CREATOR = new Parcelable.Creator<MatchData>() {
        public MatchData createFromParcel(Parcel in) {
            return new MatchData(in);
        }

        public MatchData[] newArray(int size) {
            return new MatchData[size];
        }
    };
}
