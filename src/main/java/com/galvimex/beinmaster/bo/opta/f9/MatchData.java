/*
 * Builds the match part of an F9 document from JSON and copies it through a Parcel. TeamData
 * entries keep array order, and non-object elements are dropped. MatchOfficial and MatchInfo
 * become objects only when present as JSON objects and are null otherwise. Both lists are final,
 * never null, and filled once by whichever constructor runs.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The match part of an F9 document: the data of both teams ("TeamData", home first), the
 * officials ("MatchOfficial"), the match info ("MatchInfo") and the match's own stats ("Stat", the
 * first being the minute played).
 */
public class MatchData implements Parcelable {

    private static final String TEAMDATA = "TeamData";
    private static final String MATCHOFFICIAL = "MatchOfficial";
    private static final String MATCHINFO = "MatchInfo";
    private static final String STAT = "Stat";

    public final ArrayList<TeamData> teamData = new ArrayList<>();
    public final OfficialData matchOfficial;
    public final MatchInfo matchInfo;
    public final ArrayList<TeamDataStat> stat = new ArrayList<>();

    public MatchData(JSONObject json) {
        // Only an array is read for TeamData. A single object under that key leaves the list
        // empty, unlike Stat below.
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
        // Null when absent, so readers must check matchOfficial and matchInfo before use.
        matchOfficial = jsonOfficial != null ? new OfficialData(jsonOfficial) : null;
        JSONObject jsonMatchInfo = json.optJSONObject(MATCHINFO);
        matchInfo = jsonMatchInfo != null ? new MatchInfo(jsonMatchInfo) : null;
        // "Stat" is an array, or a single object when the match has one stat.
        JSONArray jsonStat = json.optJSONArray(STAT);
        if (jsonStat != null) {
            for (int i = 0; i < jsonStat.length(); i++) {
                // Non-object elements are skipped, so positions in stat may not match the JSON
                // indexes. The first list entry is then the first object found.
                if (jsonStat.optJSONObject(i) != null) {
                    stat.add(new TeamDataStat(jsonStat.optJSONObject(i)));
                }
            }
        } else if (json.optJSONObject(STAT) != null) {
            stat.add(new TeamDataStat(json.optJSONObject(STAT)));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(teamData);
        // writeParcelable accepts null, and readParcelable gives null back, so an absent official
        // or info survives the round trip.
        dest.writeParcelable(matchOfficial, 0);
        dest.writeParcelable(matchInfo, 0);
        dest.writeList(stat);
    }

    public MatchData(Parcel parcel) {
        // Reads in the exact order writeToParcel wrote: teamData, official, info, then stat.
        // Changing one side without the other misreads every later field.
        parcel.readList(teamData, TeamData.class.getClassLoader());
        matchOfficial = parcel.readParcelable(OfficialData.class.getClassLoader());
        matchInfo = parcel.readParcelable(MatchInfo.class.getClassLoader());
        parcel.readList(stat, TeamDataStat.class.getClassLoader());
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
