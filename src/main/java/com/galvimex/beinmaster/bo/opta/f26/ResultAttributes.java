/*
 * Holds one match's game id, period and status parsed from its "@attributes" object and passes
 * them through Parcels. A missing id defaults to -1 and missing text to an empty string. The JSON
 * constructor and the Parcel pair must agree on the field order: int first, then the two strings.
 */
package com.galvimex.beinmaster.bo.opta.f26;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ResultAttributes implements Parcelable {
    final public int game_id;
    public final String period;
    public final String match_status;

    private static final String GAME_ID = "game-id";
    private static final String PERIOD = "period";
    private static final String MATCH_STATUS = "match-status";

    public ResultAttributes(JSONObject object) {
        // optInt also falls back to -1 when the value cannot be read as a number, such as a
        // non-numeric string.
        this.game_id = object.optInt(GAME_ID, -1);
        this.period = object.optString(PERIOD);
        this.match_status = object.optString(MATCH_STATUS);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(game_id);
        dest.writeString(period);
        dest.writeString(match_status);
    }

    /**
     * Reads in the order writeToParcel writes: game_id, period, match_status.
     */
    public ResultAttributes(Parcel in) {
        game_id = in.readInt();
        period = in.readString();
        match_status = in.readString();
    }

    public static final Creator<ResultAttributes> CREATOR = new Creator<ResultAttributes>() {
        public ResultAttributes createFromParcel(Parcel in) {
            return new ResultAttributes(in);
        }

        public ResultAttributes[] newArray(int size) {
            return new ResultAttributes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
