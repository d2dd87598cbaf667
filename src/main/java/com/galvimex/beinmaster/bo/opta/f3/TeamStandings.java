/*
 * Parses a standings table from JSON into TeamRecord rows, plus optional matchday attributes and a
 * round name, and carries them between components as a Parcelable. The parsed rows keep the
 * default GENERAL view. Each TeamRecord still needs setTeamAndType to attach its team and
 * qualification.
 */
package com.galvimex.beinmaster.bo.opta.f3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamStandings implements Parcelable {

    private static final String TEAMRECORD = "TeamRecord";
    public static final String NAME = "Name";
    private static final String ROUND = "Round";
    private static final String ATTRIBUTES = "@attributes";

    public final ArrayList<TeamRecord> teamRecord = new ArrayList<>();
    public final TeamStandingsAttributes attributes;
    public final Round round;

    public TeamStandings(JSONObject json) {
        // A missing or non-array TeamRecord value leaves the list empty rather than null.
        final JSONArray user = json.optJSONArray(TEAMRECORD);
        if (user != null) {
            for (int i = 0; i < user.length(); ++i) {
                teamRecord.add(new TeamRecord(user.optJSONObject(i)));
            }
        }
        final JSONObject standAttr = json.optJSONObject(ATTRIBUTES);
        this.attributes = (standAttr != null) ? new TeamStandingsAttributes(standAttr) : null;
        // The round comes from the Name object nested inside Round. It is null when either level
        // is missing.
        final JSONObject jsRound = json.optJSONObject(ROUND);
        if (jsRound != null) {
            final JSONObject jsName = jsRound.optJSONObject(NAME);
            this.round = (jsName != null) ? new Round(jsName) : null;
        } else {
            this.round = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written before the attributes and the round, matching the read order in the
        // Parcel constructor. There, readList appends into the final list, which starts empty.
        dest.writeList(teamRecord);
        dest.writeParcelable(attributes, 0);
        dest.writeParcelable(round, 0);
    }

    public TeamStandings(Parcel in) {
        in.readList(this.teamRecord, TeamRecord.class.getClassLoader());
        this.attributes = in.readParcelable(TeamStandingsAttributes.class.getClassLoader());
        this.round = in.readParcelable(Round.class.getClassLoader());
    }

    public static final Parcelable.Creator<TeamStandings> CREATOR = new Parcelable.Creator<TeamStandings>() {
        @Override
        public TeamStandings createFromParcel(Parcel in) {
            return new TeamStandings(in);
        }

        @Override
        public TeamStandings[] newArray(int size) {
            return new TeamStandings[size];
        }
    };
}
