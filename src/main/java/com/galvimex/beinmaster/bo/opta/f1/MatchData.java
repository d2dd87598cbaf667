/*
 * Models one match's data block from a JSON feed: a list of TeamData, a list of Stat entries, an
 * optional attributes object and an optional MatchInfo, each built by its own JSON constructor.
 * Lookup helpers read from those parts: stats by type for city and venue, team data by side, and a
 * localized round label from MatchInfo's attributes. The structure is Parcelable, with lists
 * written through writeList and nested objects through writeParcelable.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.beinmaster.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchData implements Parcelable {

    /**
     * These keys and labels are compared, ignoring case, against stat types, team sides and
     * RoundType values.
     */
    public static final String CITY = "City";

    public static final String VENUE = "Venue";

    public static final String AWAY = "Away";

    public static final String HOME = "Home";

    public static final String ROUND = "Round";

    public static final String QUALIFIER_ROUND = "Qualifier Round";

    public static final String PLAY_OFFS = "Play-Offs";

    public static final String ROUND_OF_16 = "Round of 16";

    public static final String ROUND_OF_32 = "Round of 32";

    public static final String SEMI_FINALS = "Semi-Finals";

    public static final String QUARTER_FINALS = "Quarter-Finals";

    public static final String FINAL = "Final";

    private static final String STAT = "Stat";

    private static final String TEAMDATA = "TeamData";

    private static final String ATTRIBUTES = "@attributes";

    private static final String MATCHINFO = "MatchInfo";

    public static final String RD_AND_4TH_PLACE = "3rd and 4th Place";

    public final ArrayList<TeamData> teamData;

    public final ArrayList<Stat> stat;

    public final MatchDataAttributes attributes;

    public final MatchInfo matchInfo;

    public static final Creator<MatchData> CREATOR = new Creator<MatchData>() {
        @Override
        public MatchData createFromParcel(Parcel in) {
            return new MatchData(in);
        }

        @Override
        public MatchData[] newArray(int size) {
            return new MatchData[size];
        }
    };

    /**
     * Each array is read with optJSONArray, so a missing key or a non-array value leaves that list
     * empty. attributes and matchInfo stay null when their objects are absent.
     */
    public MatchData(JSONObject matchData) {
        teamData = new ArrayList<>();
        JSONArray jsonTeamData = matchData.optJSONArray(TEAMDATA);
        if (jsonTeamData != null) {
            for (int i = 0; i < jsonTeamData.length(); i++) {
                teamData.add(new TeamData(jsonTeamData.optJSONObject(i)));
            }
        }
        stat = new ArrayList<>();
        JSONArray jsonStat = matchData.optJSONArray(STAT);
        if (jsonStat != null) {
            for (int i = 0; i < jsonStat.length(); i++) {
                Stat stat = new Stat(jsonStat.optJSONObject(i));
                this.stat.add(stat);
            }
        }
        JSONObject jsonAttributes = matchData.optJSONObject(ATTRIBUTES);
        attributes = jsonAttributes != null ? new MatchDataAttributes(jsonAttributes) : null;
        JSONObject jsonMatchInfo = matchData.optJSONObject(MATCHINFO);
        matchInfo = jsonMatchInfo != null ? new MatchInfo(jsonMatchInfo) : null;
    }

    public String getCity() {
        return getStatForKey(CITY);
    }

    /**
     * Returns the first TeamData whose side equals "Away", ignoring case, or null when none does;
     * getHomeTeamData works the same way for "Home".
     */
    public TeamData getAwayTeamData() {
        for (TeamData data : teamData) {
            if (data.side.equalsIgnoreCase(AWAY)) {
                return data;
            }
        }
        return null;
    }

    public TeamData getHomeTeamData() {
        for (TeamData data : teamData) {
            if (data.side.equalsIgnoreCase(HOME)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Requires matchInfo and its attributes to be non-null. An empty RoundType gives the localized
     * day label followed by MatchDay, for example the label plus " 7". "Round" gives the group
     * label plus GroupName when one is set, otherwise the round label plus RoundNumber. Known
     * knockout names map to their string resources, and any other RoundType is returned as it
     * came.
     */
    public String getMatchDayName(Context context) {
        String matchDay = matchInfo.attributes.RoundType;
        if (TextUtils.isEmpty(matchDay)) {
            matchDay = context.getString(R.string.results_day) + " " + matchInfo.attributes.MatchDay;
        } else if (matchInfo.attributes.RoundType.equalsIgnoreCase(QUALIFIER_ROUND)) {
            matchDay = context.getString(R.string.results_qualifier_round);
        } else if (matchInfo.attributes.RoundType.equalsIgnoreCase(ROUND)) {
            // TextUtils.isEmpty treats null and "" alike, so the group label wins only when
            // GroupName has text.
            if (TextUtils.isEmpty(matchInfo.attributes.GroupName)) {
                matchDay = context.getString(R.string.results_round) + " " + matchInfo.attributes.RoundNumber;
            } else {
                matchDay = context.getString(R.string.standings_group) + " " + matchInfo.attributes.GroupName;
            }
        } else if (matchInfo.attributes.RoundType.equalsIgnoreCase(PLAY_OFFS)) {
            matchDay = context.getString(R.string.results_play_offs);
        } else if (matchInfo.attributes.RoundType.equalsIgnoreCase(ROUND_OF_16)) {
            matchDay = context.getString(R.string.results_round_of_16);
        } else if (matchInfo.attributes.RoundType.equalsIgnoreCase(ROUND_OF_32)) {
            matchDay = context.getString(R.string.results_round_of_32);
        } else if (matchInfo.attributes.RoundType.equalsIgnoreCase(RD_AND_4TH_PLACE)) {
            matchDay = context.getString(R.string.results_third_place);
        } else if (matchInfo.attributes.RoundType.equalsIgnoreCase(SEMI_FINALS)) {
            matchDay = context.getString(R.string.results_semi_finals);
        } else if (matchInfo.attributes.RoundType.equalsIgnoreCase(QUARTER_FINALS)) {
            matchDay = context.getString(R.string.results_quarter_finals);
        } else if (matchInfo.attributes.RoundType.equalsIgnoreCase(FINAL)) {
            matchDay = context.getString(R.string.results_final);
        }
        return matchDay;
    }

    /**
     * Linear scan that returns the value of the first Stat whose type matches key, ignoring case,
     * or null when none does. getCity and getVenue go through here.
     */
    public String getStatForKey(String key) {
        for (Stat stat : this.stat) {
            if (stat.type.equalsIgnoreCase(key)) {
                return stat.value;
            }
        }
        return null;
    }

    public String getVenue() {
        return getStatForKey(VENUE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (team data, stats, attributes, match info) must match the reads in
        // the Parcel constructor.
        dest.writeList(teamData);
        dest.writeList(stat);
        dest.writeParcelable(attributes, 0);
        dest.writeParcelable(matchInfo, 0);
    }

    public MatchData(Parcel in) {
        teamData = new ArrayList<>();
        // The class loaders passed to readList and readParcelable let the elements come back as
        // their own types.
        in.readList(teamData, TeamData.class.getClassLoader());
        stat = new ArrayList<>();
        in.readList(stat, Stat.class.getClassLoader());
        attributes = in.readParcelable(MatchDataAttributes.class.getClassLoader());
        matchInfo = in.readParcelable(MatchInfo.class.getClassLoader());
    }

}
