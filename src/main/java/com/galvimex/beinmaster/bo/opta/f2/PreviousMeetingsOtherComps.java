/*
 * Collects MatchData entries from a JSON object's MatchData array into a list and carries the list
 * through Parcels.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreviousMeetingsOtherComps implements Parcelable {

    private static final String MATCHDATA = "MatchData"; //These are the head to head (H2H) matches.
    public final ArrayList<MatchData> matchData = new ArrayList<>();  //opt

    public PreviousMeetingsOtherComps(JSONObject pObj) {
        // Only the array form is read: if MatchData holds a single object or is absent, the list
        // stays empty. Elements are added in array order.
        JSONArray array = pObj.optJSONArray(MATCHDATA);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                matchData.add(new MatchData(array.optJSONObject(i)));
            }
        }
    }

    public PreviousMeetingsOtherComps(Parcel pIn) {
        // readList appends into the list created by the field initializer, so the restored list
        // matches what writeToParcel wrote.
        pIn.readList(matchData, MatchData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(matchData);
    }

    public static final Parcelable.Creator<PreviousMeetingsOtherComps> CREATOR = new Parcelable.Creator<PreviousMeetingsOtherComps>() {
        @Override
        public PreviousMeetingsOtherComps createFromParcel(Parcel in) {
            return new PreviousMeetingsOtherComps(in);
        }

        @Override
        public PreviousMeetingsOtherComps[] newArray(int size) {
            return new PreviousMeetingsOtherComps[size];
        }
    };
}
