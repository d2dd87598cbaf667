/*
 * Parses one qualification group, its qualify tag and the teams it covers, and carries them as a
 * Parcelable. TeamRecord.setTeamAndType walks these groups to give each table row its qualify tag.
 */
package com.galvimex.beinmaster.bo.opta.f3;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Type implements Parcelable {

    private static final String ATTRIBUTES = "@attributes";
    private static final String TEAM = "Team";
    private static final String QUALIFY = "qualify";

    public final String qualify;
    public final ArrayList<Team> teams;

    public Type(Context context, JSONObject json) {
        qualify = JSONUtil.manageString(json, ATTRIBUTES, QUALIFY);
        // The Team value may be a single object or an array. The object form is tried first, and
        // the array form is read only when no object is found. When neither is present the list
        // stays empty, so teams is never null after either constructor.
        JSONObject teamJSON = json.optJSONObject(TEAM);
        teams = new ArrayList<Team>();
        if (teamJSON != null) {
            teams.add(new Team(context, teamJSON));
        } else {
            JSONArray teamsJSON = json.optJSONArray(TEAM);
            if (teamsJSON != null) {
                for (int i = 0; i < teamsJSON.length(); i++) {
                    teams.add(new Team(context, teamsJSON.optJSONObject(i)));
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
        dest.writeString(qualify);
        dest.writeList(teams);
    }

    public Type(Parcel in) {
        qualify = in.readString();
        // The list is created first because readList fills an existing list.
        teams = new ArrayList<Team>();
        in.readList(teams, Team.class.getClassLoader());
    }

    public static final Parcelable.Creator<Type> CREATOR = new Parcelable.Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel in) {
            return new Type(in);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };
}
