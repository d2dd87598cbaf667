/*
 * Represents one standings group: a name taken from the group's attribute object, and the teams
 * listed under it, with Parcel support. Comp creates each Group from its "group" JSON, and each
 * Group creates a Team from the attribute object of every team entry.
 */
package com.galvimex.beinmaster.bo.opta.ru2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.utils.JSONUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Group implements Parcelable {
    private static final String ATTRIBUTES = "@attributes";
    private static final String NAME = "name";
    private static final String TEAM = "team";

    public final String name;
    public final ArrayList<Team> team;

    public Group(JSONObject json) {
        // The name is looked up by passing the "@attributes" and "name" keys to
        // JSONUtil.manageString.
        name = JSONUtil.manageString(json, ATTRIBUTES, NAME);

        this.team = new ArrayList<>();

        // Only an array under "team" is read. A single object there, or no entry at all, leaves
        // the team list empty, and array elements that are not objects are skipped.
        final JSONArray jTeams = json.optJSONArray(TEAM);
        if (jTeams != null) {
            for (int i = 0; i < jTeams.length(); ++i) {
                final JSONObject jEvent = jTeams.optJSONObject(i);
                if (jEvent != null) {
                    this.team.add(new Team(jEvent.optJSONObject(ATTRIBUTES)));
                }
            }
        }
    }


    /**
     * Prefixes the localized standings_group label and a space, so a label of "Group" and a name
     * of "A" give "Group A".
     */
    public String getName(Context context) {
        return context.getString(R.string.standings_group) + " " + name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeList(this.team);
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    public Group(Parcel in) {
        this.name = in.readString();
        this.team = new ArrayList<>();
        in.readList(this.team, Team.class.getClassLoader());
    }
}
