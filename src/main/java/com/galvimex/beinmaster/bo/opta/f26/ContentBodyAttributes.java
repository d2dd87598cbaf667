/*
 * Holds a game id, period and match status read from a JSON object and passes them through
 * Parcels. A missing id becomes -1 and missing text becomes an empty string; its keys and parcel
 * layout are the same as ResultAttributes.
 */
package com.galvimex.beinmaster.bo.opta.f26;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ContentBodyAttributes implements Parcelable {
    final public int game_id;
    public final String period;
    public final String match_status;

    private static final String GAME_ID = "game-id";
    private static final String PERIOD = "period";
    private static final String MATCH_STATUS = "match-status";

    public ContentBodyAttributes(JSONObject object) {
        // -1 stands for an absent or non-numeric game id.
        game_id = object.optInt(GAME_ID, -1);
        period = object.optString(PERIOD);
        match_status = object.optString(MATCH_STATUS);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(game_id);
        dest.writeString(period);
        dest.writeString(match_status);
    }

    /**
     * Reads the int first, then period, then match status, in the order writeToParcel writes them.
     */
    public ContentBodyAttributes(Parcel in) {
        game_id = in.readInt();
        period = in.readString();
        match_status = in.readString();
    }

    public static final Creator<ContentBodyAttributes> CREATOR = new Creator<ContentBodyAttributes>() {
        public ContentBodyAttributes createFromParcel(Parcel in) {
            return new ContentBodyAttributes(in);
        }

        public ContentBodyAttributes[] newArray(int size) {
            return new ContentBodyAttributes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
