/*
 * Holds a list of fixtures and the teams they refer to, both parsed from one JSON object. getTeam
 * links the two by matching a FixtureTeam's team_id to a Team's id.
 */
package com.galvimex.beinmaster.bo.opta.ru1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fixtures implements Parcelable {

    private static final String TEAMS = "teams";
    private static final String TEAM = "team";
    private static final String FIXTURE = "fixture";

    public final ArrayList<Fixture> fixture;
    public final ArrayList<Team> teams;

    public Fixtures(JSONObject jObject) {

        // Teams sit one level deeper than fixtures: their array is at teams.team, while fixtures
        // come straight from the "fixture" array. A missing level at any point leaves the list
        // empty.
        final JSONObject teamsObj = jObject.optJSONObject(TEAMS);
        teams = new ArrayList<Team>();
        if (teamsObj != null) {
            final JSONArray teamArr = teamsObj.optJSONArray(TEAM);
            if (teamArr != null) {
                for (int i = 0; i < teamArr.length(); i++) {
                    teams.add(new Team(teamArr.optJSONObject(i)));
                }
            }
        }

        fixture = new ArrayList<Fixture>();
        final JSONArray fixtureArr = jObject.optJSONArray(FIXTURE);
        if (fixtureArr != null) {
            for (int i = 0; i < fixtureArr.length(); i++) {
                fixture.add(new Fixture(fixtureArr.optJSONObject(i)));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fixtures are written before teams, so the Parcel constructor must read them in that
        // order, even though the JSON constructor fills teams first.
        dest.writeList(fixture);
        dest.writeList(teams);
    }

    /**
     * Linear scan that returns the first Team with the same id, or null when none matches.
     */
    public Team getTeam(FixtureTeam fixtureTeam) {
        for (Team team : teams) {
            if(fixtureTeam.team_id == team.id) {
                return team;
            }
        }
        return null;
    }

    public static final Parcelable.Creator<Fixtures> CREATOR = new Parcelable.Creator<Fixtures>() {
        public Fixtures createFromParcel(Parcel in) {
            return new Fixtures(in);
        }

        public Fixtures[] newArray(int size) {
            return new Fixtures[size];
        }
    };

    public Fixtures(Parcel parcel) {
        fixture = new ArrayList<Fixture>();
        parcel.readList(fixture, Fixture.class.getClassLoader());
        teams = new ArrayList<Team>();
        parcel.readList(teams, Team.class.getClassLoader());
    }
}
