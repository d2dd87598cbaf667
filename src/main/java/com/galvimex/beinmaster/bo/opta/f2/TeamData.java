/*
 * Holds one team's entry in a match: its text value, its Score/TeamRef/Side attributes and a list
 * of Goal entries. These are parsed from JSON and moved through Parcels in the order value,
 * attributes, goals.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamData implements Parcelable {

    private static final String VALUE = "@value"; //Object
    private static final String ATTRIBUTES = "@attributes"; //<Score/> <TeamRef/> <Side/>
    private static final String GOAL = "Goal";
    public final String value; //opt
    public final TeamDataAttributes attributes; //opt
    /**
     * Unlike the other fields, the goal list is never null: both constructors create it, and it is
     * empty when no goals are present.
     */
    public final ArrayList<Goal> goal; //opt

    public TeamData(JSONObject pObj) {
        value = pObj.optString(VALUE);
        attributes = pObj.optJSONObject(ATTRIBUTES) == null ? null : new TeamDataAttributes(pObj.optJSONObject(ATTRIBUTES));
        // Created before the lookup so a missing or non-array Goal key still leaves an empty list
        // rather than null.
        goal = new ArrayList<>();
        final JSONArray array = pObj.optJSONArray(GOAL);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                goal.add(new Goal(array.optJSONObject(i)));
            }
        }
    }

    public TeamData(Parcel in) {
        value = in.readString();
        attributes = in.readParcelable(TeamDataAttributes.class.getClassLoader());
        // Must exist before readList, which appends into the given list rather than returning a
        // new one.
        goal = new ArrayList<>();
        in.readList(goal, Goal.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(value);
        out.writeParcelable(attributes, 0);
        out.writeList(goal);
    }

    public static final Parcelable.Creator<TeamData> CREATOR = new Parcelable.Creator<TeamData>() {
        @Override
        public TeamData createFromParcel(Parcel in) {
            return new TeamData(in);
        }

        @Override
        public TeamData[] newArray(int size) {
            return new TeamData[size];
        }
    };
}
