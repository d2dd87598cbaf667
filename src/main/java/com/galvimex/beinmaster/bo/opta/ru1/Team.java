/*
 * Holds one team: its text from "@value", and its name and id from the "@attributes" object, read
 * through JSONUtil. Fixtures.getTeam matches this id against FixtureTeam.team_id.
 */
package com.galvimex.beinmaster.bo.opta.ru1;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class Team implements Parcelable {

    // params
    private static final String VALUE = "@value";
    private static final String ATTRIBUTES = "@attributes";
    private static final String NAME = "name";
    private static final String ID = "id";

    public final String value;
    public final String name;
    public final long id;

    public Team(JSONObject jSONObject) {
        // value comes directly from the top-level object, while name and id are one level down,
        // under @attributes.
        value = jSONObject.optString(VALUE);
        name = JSONUtil.manageString(jSONObject, ATTRIBUTES ,NAME);
        id = JSONUtil.manageLong(jSONObject, ATTRIBUTES ,ID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as String, String, long, and Team(Parcel) reads the same sequence, so a new
        // field must be added to both at the same position.
        dest.writeString(value);
        dest.writeString(name);
        dest.writeLong(id);
    }

    public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    public Team(Parcel parcel) {
        value = parcel.readString();
        name = parcel.readString();
        id = parcel.readLong();
    }
}
