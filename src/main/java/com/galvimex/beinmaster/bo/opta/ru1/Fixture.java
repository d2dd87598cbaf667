/*
 * Represents one fixture: its FixtureAttributes from "@attributes" and the list of FixtureTeam
 * entries from the "team" array. The home and away lookups scan that list by each team's
 * home_or_away value. getMatchDayName turns the attributes' group_name, comp_name and round into a
 * localized label. The attributes are parcelled before the team list, and the Parcel constructor
 * reads them back in that order.
 */
package com.galvimex.beinmaster.bo.opta.ru1;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fixture implements Parcelable {

    // english name
    public static final String PRO_D2 = "Pro D2";
    public static final String T_14 = "T14";
    public static final String EUROPEAN_CHALLENGE_CUP = "European Challenge Cup";
    /**
     * Short group_name codes, compared ignoring case in getMatchDayName.
     */
    public static final String PO = "PO";
    public static final String QF = "QF";
    public static final String SF = "SF";
    public static final String FINAL = "Final";
    /**
     * Values compared against FixtureTeam.home_or_away, ignoring case.
     */
    public static final String HOME = "home";
    public static final String AWAY = "away";

    // params
    private static final String ATTRIBUTES = "@attributes";
    private static final String TEAM = "team";

    public final FixtureAttributes attributes;
    public final ArrayList<FixtureTeam> team;

    public Fixture(JSONObject jObject) {
        JSONObject att = jObject.optJSONObject(ATTRIBUTES);
        attributes = att != null ? new FixtureAttributes(att) : null;

        team = new ArrayList<FixtureTeam>();
        JSONArray teamArr = jObject.optJSONArray(TEAM);
        if (teamArr != null) {
            for (int i = 0; i < teamArr.length(); i++) {
                team.add(new FixtureTeam(teamArr.optJSONObject(i)));
            }
        }
    }

    /**
     * Returns the first team whose home_or_away equals "away" ignoring case, or null when none
     * matches or the list is empty.
     */
    public FixtureTeam getAwayTeamData() {
        for (FixtureTeam fixtureTeam : team) {
            if (fixtureTeam.home_or_away.equalsIgnoreCase(AWAY)) {
                return fixtureTeam;
            }
        }
        return null;
    }

    /**
     * Same scan as getAwayTeamData but for "home"; if two entries are marked home, the earlier one
     * wins.
     */
    public FixtureTeam getHomeTeamData() {
        for (FixtureTeam fixtureTeam : team) {
            if (fixtureTeam.home_or_away.equalsIgnoreCase(HOME)) {
                return fixtureTeam;
            }
        }
        return null;
    }

    /**
     * Checks group_name first and comp_name only afterwards, so a fixture whose group_name is "QF"
     * gets the quarter-final label whatever its competition. attributes must be non-null. Example:
     * a group_name of "Pool A" with round 5 falls through to the last branch and gives the day
     * string followed by " 5"; a missing round gives " -1".
     */
    public String getMatchDayName(Context context) {


        String matchdayName;
        if (attributes.group_name.equalsIgnoreCase(PO)) {
            matchdayName = context.getString(R.string.results_play_offs);
        } else if (attributes.group_name.equalsIgnoreCase(QF)) {
            matchdayName = context.getString(R.string.results_quarter_finals);
        } else if (attributes.group_name.equalsIgnoreCase(SF)) {
            matchdayName = context.getString(R.string.results_semi_finals);
        } else if (attributes.group_name.equalsIgnoreCase(FINAL) || attributes.group_name.equalsIgnoreCase(EUROPEAN_CHALLENGE_CUP)) {
            matchdayName = context.getString(R.string.results_final);
        } else if (attributes.comp_name.equalsIgnoreCase(PRO_D2)) {
            matchdayName = context.getString(R.string.results_day) + " " + attributes.round;
        } else {
                matchdayName = context.getString(R.string.results_day) + " " + attributes.round;
        }
        return matchdayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(attributes, 0);
        dest.writeList(team);
    }

    public static final Parcelable.Creator<Fixture> CREATOR = new Parcelable.Creator<Fixture>() {
        public Fixture createFromParcel(Parcel in) {
            return new Fixture(in);
        }

        public Fixture[] newArray(int size) {
            return new Fixture[size];
        }
    };

    public Fixture(Parcel parcel) {
        attributes = parcel.readParcelable(FixtureAttributes.class.getClassLoader());
        team = new ArrayList<FixtureTeam>();
        parcel.readList(team, FixtureTeam.class.getClassLoader());
    }
}
