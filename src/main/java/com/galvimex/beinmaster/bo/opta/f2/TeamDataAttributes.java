/*
 * Holds a team entry's Score, TeamRef and Side strings, read from a JSON attributes object and
 * carried through Parcels.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TeamDataAttributes implements Parcelable {
    private static final String SCORE = "Score";
    private static final String TEAMREF = "TeamRef";
    private static final String SIDE = "Side"; //either 'Home' or 'Away'

    /**
     * Score is kept as text; a missing key yields an empty string, not null or zero.
     */
    public final String Score; //opt
    public final String TeamRef; //opt
    public final String Side; //opt

    public TeamDataAttributes(JSONObject pObj) {
        Score = pObj.optString(SCORE);
        TeamRef = pObj.optString(TEAMREF);
        // Side is taken as given and not checked against Home or Away.
        Side = pObj.optString(SIDE);
    }

    public TeamDataAttributes(Parcel in) {
        Score = in.readString();
        TeamRef = in.readString();
        Side = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written as three strings in Score, TeamRef, Side order, which the parcel constructor
        // reads back by position; reordering either side swaps the values silently.
        out.writeString(Score);
        out.writeString(TeamRef);
        out.writeString(Side);
    }

    public static final Parcelable.Creator<TeamDataAttributes> CREATOR = new Parcelable.Creator<TeamDataAttributes>() {
        @Override
        public TeamDataAttributes createFromParcel(Parcel in) {
            return new TeamDataAttributes(in);
        }

        @Override
        public TeamDataAttributes[] newArray(int size) {
            return new TeamDataAttributes[size];
        }
    };
}
