/*
 * Holds the document-level attributes of one JSON object, five strings and three long identifiers,
 * and passes them through Android Parcels. The JSON constructor turns a missing string into the
 * empty string and a missing identifier into -1. writeToParcel and the Parcel constructor follow
 * the same field order, which differs from the declaration order, so a new field must be added at
 * the same position in both.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SoccerDocumentAttributes implements Parcelable {
    private final static String TIMESTAMP = "timestamp";
    private final static String GAME_SYSTEM_ID = "game_system_id";
    /**
     * Type is the only capitalised key here; lookup is case-sensitive, so the key must arrive
     * spelled exactly this way.
     */
    private final static String TYPE = "Type";
    private final static String COMPETITION_CODE = "competition_code";
    private final static String COMPETITION_ID = "competition_id";
    private final static String SEASON_ID = "season_id";
    private final static String SEASON_NAME = "season_name";
    private final static String COMPETITION_NAME = "competition_name";

    public final String timestamp, Type, competition_code, season_name, competition_name;
    public final long game_system_id, competition_id, season_id;

    public SoccerDocumentAttributes(JSONObject jsonObject) {
        this.timestamp = jsonObject.optString(TIMESTAMP);
        // optLong accepts a number or a numeric string, so "8" gives 8, while anything else or an
        // absent key gives -1.
        this.game_system_id = jsonObject.optLong(GAME_SYSTEM_ID, -1);
        this.Type = jsonObject.optString(TYPE);
        this.competition_code = jsonObject.optString(COMPETITION_CODE);
        this.competition_id = jsonObject.optLong(COMPETITION_ID, -1);
        this.season_id = jsonObject.optLong(SEASON_ID, -1);
        this.season_name = jsonObject.optString(SEASON_NAME);
        this.competition_name = jsonObject.optString(COMPETITION_NAME);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is string, long, string, string, long, long, string, string; a mismatch with the
        // reader would shift every later value.
        dest.writeString(timestamp);
        dest.writeLong(game_system_id);
        dest.writeString(Type);
        dest.writeString(competition_code);
        dest.writeLong(competition_id);
        dest.writeLong(season_id);
        dest.writeString(season_name);
        dest.writeString(competition_name);
    }

    public SoccerDocumentAttributes(Parcel parcel) {
        this.timestamp = parcel.readString();
        this.game_system_id = parcel.readLong();
        this.Type = parcel.readString();
        this.competition_code = parcel.readString();
        this.competition_id = parcel.readLong();
        this.season_id = parcel.readLong();
        this.season_name = parcel.readString();
        this.competition_name = parcel.readString();
    }

    public static final Creator<SoccerDocumentAttributes> CREATOR = new Creator<SoccerDocumentAttributes>() {
        public SoccerDocumentAttributes createFromParcel(Parcel in) {
            return new SoccerDocumentAttributes(in);
        }

        public SoccerDocumentAttributes[] newArray(int size) {
            return new SoccerDocumentAttributes[size];
        }
    };
}
