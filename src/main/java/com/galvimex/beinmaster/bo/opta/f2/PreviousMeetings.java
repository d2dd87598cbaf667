/*
 * Gathers head-to-head MatchData entries from a JSON object into one list and carries it through
 * Parcels. The MatchData key is accepted either as an array or as a single object, so callers get
 * a list in both cases.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreviousMeetings implements Parcelable {

    private static final String MATCHDATA = "MatchData"; //These are the head to head (H2H) matches.
    public final ArrayList<MatchData> matchData = new ArrayList<>(); //opt this ArrayList could contains one item only

    public PreviousMeetings(JSONObject pObj) {
        // The array form is tried first; each element becomes one MatchData in array order.
        JSONArray array = pObj.optJSONArray(MATCHDATA);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                matchData.add(new MatchData(array.optJSONObject(i)));
            }
        } else {
            // Fallback for a single object in place of an array, giving a one-item list; when the
            // key is absent or holds neither shape, the list stays empty.
            JSONObject obj = pObj.optJSONObject(MATCHDATA);
            if (obj != null) {
                matchData.add(new MatchData(obj));
            }
        }
    }

    public PreviousMeetings(Parcel in) {
        in.readList(matchData, MatchData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(matchData);
    }

    public static final Parcelable.Creator<PreviousMeetings> CREATOR = new Parcelable.Creator<PreviousMeetings>() {
        @Override
        public PreviousMeetings createFromParcel(Parcel in) {
            return new PreviousMeetings(in);
        }

        @Override
        public PreviousMeetings[] newArray(int size) {
            return new PreviousMeetings[size];
        }
    };
}
