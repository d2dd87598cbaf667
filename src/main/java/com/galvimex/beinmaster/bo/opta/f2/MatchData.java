/*
 * Parses a match data block into three parts: a list of TeamData entries from the "TeamData"
 * array, optional identifying attributes parsed as MatchDataAttributes, and an optional MatchInfo.
 * The same class serves as a single section of a Match and as each element of a FormTeam list.
 * When parcelled it writes the list, then the attributes, then the match info.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchData implements Parcelable {

    private static final String TEAMDATA = "TeamData";
    private static final String MATCHINFO = "MatchInfo";
    private static final String ATTRIBUTES = "@attributes";
    public final ArrayList<TeamData> teamData = new ArrayList<TeamData>();
    public final MatchDataAttributes attributes;
    public final MatchInfo matchInfo;

    public MatchData(JSONObject values) {
        final JSONArray teamDataJA = values.optJSONArray(TEAMDATA);
        // An absent "TeamData" array leaves teamData empty; attributes and matchInfo are still
        // parsed.
        if (teamDataJA != null) {
            for (int i = 0; i < teamDataJA.length(); i++) {
                final JSONObject teamDataJO = teamDataJA.optJSONObject(i);
                teamData.add(new TeamData(teamDataJO));
            }
        }
        final JSONObject attributesJO = values.optJSONObject(ATTRIBUTES);
        attributes = attributesJO != null ? new MatchDataAttributes(attributesJO) : null;
        final JSONObject matchInfoJO = values.optJSONObject(MATCHINFO);
        matchInfo = matchInfoJO != null ? new MatchInfo(matchInfoJO) : null;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(teamData);
        dest.writeParcelable(attributes, 0);
        dest.writeParcelable(matchInfo, 0);
    }

    public MatchData(Parcel in) {
        // readList fills the list created empty at its declaration, and then the two single
        // sections follow in the order they were written.
        in.readList(teamData, TeamData.class.getClassLoader());
        attributes = in.readParcelable(MatchDataAttributes.class.getClassLoader());
        matchInfo = in.readParcelable(MatchInfo.class.getClassLoader());
    }

    public static final Creator<MatchData> CREATOR = new Creator<MatchData>() {

        @Override
        public MatchData createFromParcel(Parcel source) {
            return new MatchData(source);
        }

        @Override
        public MatchData[] newArray(int size) {
            return new MatchData[size];
        }
    };
}
