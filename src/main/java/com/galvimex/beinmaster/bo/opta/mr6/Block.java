/*
 * Holds one parsed block: a list of Schedule entries read from the "schedule" array and an
 * optional Param read from the "param" object. Instances come either from a JSON object or from a
 * Parcel. writeToParcel and the Parcel constructor must keep the same order, list first and then
 * param, for a round trip to work.
 */
package com.galvimex.beinmaster.bo.opta.mr6;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Block implements Parcelable {

    private static final String SCHEDULE = "schedule";
    private static final String PARAM = "param";

    public final ArrayList<Schedule> schedule;
    public final Param param;

    public Block(JSONObject jSONObject) {
        schedule = new ArrayList<Schedule>();
        // A missing or non-array "schedule" gives null here, which leaves the list empty rather
        // than null.
        JSONArray scheduleArr = jSONObject.optJSONArray(SCHEDULE);
        if (scheduleArr != null) {
            for (int i = 0; i < scheduleArr.length(); i++) {
                schedule.add(new Schedule(scheduleArr.optJSONObject(i)));
            }
        }
        final JSONObject paramObj = jSONObject.optJSONObject(PARAM);
        // Param stays null when "param" is absent or not an object; writeParcelable and
        // readParcelable carry that null through a Parcel.
        this.param = paramObj != null ? new Param(paramObj) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(schedule);
        dest.writeParcelable(param, 0);
    }

    public static final Parcelable.Creator<Block> CREATOR = new Parcelable.Creator<Block>() {
        public Block createFromParcel(Parcel in) {
            return new Block(in);
        }

        public Block[] newArray(int size) {
            return new Block[size];
        }
    };

    public Block(Parcel parcel) {
        schedule = new ArrayList<Schedule>();
        parcel.readList(schedule, Schedule.class.getClassLoader());
        param = parcel.readParcelable(Param.class.getClassLoader());
    }
}
