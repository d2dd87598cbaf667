/*
 * Flattens the @attributes object of a fixture into seventeen final fields. Strings come from
 * optString, and numbers default to -1 when the key is missing or not numeric.
 * Fixture.getMatchDayName reads group_name, comp_name and round from here. The JSON constructor,
 * writeToParcel and the Parcel constructor all list the fields in one fixed order, and the Parcel
 * pair depends on it.
 */
package com.galvimex.beinmaster.bo.opta.ru1;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class FixtureAttributes implements Parcelable {

    // params
    private static final String GROUP_NAME = "group_name";
    private static final String LIVE_SCORES = "live_scores";
    private static final String STATUS = "status";
    private static final String GAME_DATE = "game_date";
    private static final String ROUND = "round";
    private static final String SEASON_ID = "season_id";
    private static final String VENUE = "venue";
    private static final String STAGE = "stage";
    private static final String COMP_NAME = "comp_name";
    private static final String ID = "id";
    private static final String LEG = "leg";
    private static final String TIME = "time";
    private static final String COMP_ID = "comp_id";
    private static final String ROUND_TYPE_ID = "round_type_id";
    private static final String VENUE_ID = "venue_id";
    private static final String GROUP = "group";
    private static final String PUBLIC = "public";

    /**
     * String fields are non-null when parsed from JSON, because optString falls back to a non-null
     * value.
     */
    public final String                                               group_name;
    public final int                                                  live_scores;
    public final String                                               status;
    public final String                                               game_date;
    public final int                                                  round;
    /**
     * The identifier-like fields (season_id, id, comp_id, round_type_id, venue_id) are long, so
     * they must be written with writeLong and read with readLong. Using writeInt for one of them
     * would shift every later field.
     */
    public final long                                                 season_id;
    public final String                                               venue;
    public final int                                                  stage;
    public final String                                               comp_name;
    public final long                                                 id;
    public final int                                                  leg;
    public final String                                               time;
    public final long                                                 comp_id;
    public final long                                                 round_type_id;
    public final long                                                 venue_id;
    public final String                                               group;
    /**
     * Named publicNb because public is a reserved word in Java; it holds the "public" key, or -1
     * when that key is absent.
     */
    public final int                                                  publicNb; /* -1 */

    public FixtureAttributes(JSONObject jSONObject) {
        group_name = jSONObject.optString(GROUP_NAME);
        // -1 marks a missing or non-numeric value in every int and long field here, so a -1
        // actually sent in the data cannot be told apart from absence.
        live_scores = jSONObject.optInt(LIVE_SCORES, -1);
        status = jSONObject.optString(STATUS);
        game_date = jSONObject.optString(GAME_DATE);
        // round feeds the day label in Fixture.getMatchDayName, so a missing round shows up there
        // as -1.
        round = jSONObject.optInt(ROUND, -1);
        season_id = jSONObject.optLong(SEASON_ID, -1L);
        venue = jSONObject.optString(VENUE);
        stage = jSONObject.optInt(STAGE, -1);
        comp_name = jSONObject.optString(COMP_NAME);
        id = jSONObject.optLong(ID, -1L);
        leg = jSONObject.optInt(LEG, -1);
        time = jSONObject.optString(TIME);
        comp_id = jSONObject.optLong(COMP_ID, -1L);
        round_type_id = jSONObject.optLong(ROUND_TYPE_ID, -1L);
        venue_id = jSONObject.optLong(VENUE_ID,-1L);
        group = jSONObject.optString(GROUP);
        publicNb = jSONObject.optInt(PUBLIC, -1);


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order: each write has a matching read at the same position in
        // FixtureAttributes(Parcel). The types must match as well: writeInt pairs with readInt and
        // writeLong with readLong.
        dest.writeString(group_name);
        dest.writeInt(live_scores);
        dest.writeString(status);
        dest.writeString(game_date);
        dest.writeInt(round);
        dest.writeLong(season_id);
        dest.writeString(venue);
        dest.writeInt(stage);
        dest.writeString(comp_name);
        dest.writeLong(id);
        dest.writeInt(leg);
        dest.writeString(time);
        dest.writeLong(comp_id);
        dest.writeLong(round_type_id);
        dest.writeLong(venue_id);
        dest.writeString(group);
        // publicNb is last on both sides, so a new field appended after it must also be read after
        // it.
        dest.writeInt(publicNb);
    }

    public static final Parcelable.Creator<FixtureAttributes> CREATOR = new Parcelable.Creator<FixtureAttributes>() {
        public FixtureAttributes createFromParcel(Parcel in) {
            return new FixtureAttributes(in);
        }

        public FixtureAttributes[] newArray(int size) {
            return new FixtureAttributes[size];
        }
    };

    /**
     * Mirrors writeToParcel field for field. Nothing in the Parcel records the layout, so a Parcel
     * written with a different field layout cannot be read correctly.
     */
    public FixtureAttributes(Parcel parcel) {
        group_name = parcel.readString();
        live_scores = parcel.readInt();
        status = parcel.readString();
        game_date = parcel.readString();
        round = parcel.readInt();
        season_id = parcel.readLong();
        venue = parcel.readString();
        stage = parcel.readInt();
        comp_name = parcel.readString();
        id = parcel.readLong();
        leg = parcel.readInt();
        time = parcel.readString();
        comp_id = parcel.readLong();
        round_type_id = parcel.readLong();
        venue_id = parcel.readLong();
        group = parcel.readString();
        publicNb = parcel.readInt();
    }
}
