/*
 * Holds the Id, SeasonId, CompetitionId and uID strings of a match data block, read from JSON and
 * copied through a Parcel.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MatchDataAttributes implements Parcelable {

    private static final String ID = "Id";
    private static final String SEASONID = "SeasonId";
    private static final String COMPETITIONID = "CompetitionId";
    /**
     * The key is "uID" with its lower-case prefix, and it must match the JSON exactly because key
     * lookups are case-sensitive.
     */
    private static final String UID = "uID";
    public final String Id;
    public final String SeasonId;
    public final String CompetitionId;
    public final String uID;

    public MatchDataAttributes(JSONObject values) {
        // Each value comes from optString, so a missing key gives an empty string and a numeric
        // value is stored as text.
        Id = values.optString(ID);
        SeasonId = values.optString(SEASONID);
        CompetitionId = values.optString(COMPETITIONID);
        uID = values.optString(UID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(SeasonId);
        dest.writeString(CompetitionId);
        dest.writeString(uID);
    }

    public MatchDataAttributes(Parcel in) {
        // Reads the four strings in the order writeToParcel wrote them: Id, SeasonId,
        // CompetitionId, uID.
        Id = in.readString();
        SeasonId = in.readString();
        CompetitionId = in.readString();
        uID = in.readString();
    }

    public static final Creator<MatchDataAttributes> CREATOR = new Creator<MatchDataAttributes>() {

        @Override
        public MatchDataAttributes createFromParcel(Parcel source) {
            return new MatchDataAttributes(source);
        }

        @Override
        public MatchDataAttributes[] newArray(int size) {
            return new MatchDataAttributes[size];
        }
    };
}
