/*
 * Holds the "@attributes" of a match data block: a last-modified string, three numeric ids and the
 * uID string, from which getMatchId derives a numeric match id. Missing numeric keys default to -1
 * and missing strings to an empty string. The object round-trips through a Parcel in field order.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

public class MatchDataAttributes implements Parcelable {

    private static final String DETAIL_ID = "detail_id";

    private static final String TIMING_ID = "timing_id";

    private static final String LAST_MODIFIED = "last_modified";

    private static final String UID = "uID";

    private static final String TIMESTAMP_ACCURACY_ID = "timestamp_accuracy_id";

    public final String last_modified;

    public final long timing_id;

    public final long detail_id;

    public final String uID;

    public final long timestamp_accuracy_id;

    public static final Creator<MatchDataAttributes> CREATOR = new Creator<MatchDataAttributes>() {
        @Override
        public MatchDataAttributes createFromParcel(Parcel in) {
            return new MatchDataAttributes(in);
        }

        @Override
        public MatchDataAttributes[] newArray(int size) {
            return new MatchDataAttributes[size];
        }
    };

    public MatchDataAttributes(JSONObject matchDataAttr) {
        last_modified = matchDataAttr.optString(LAST_MODIFIED);
        timing_id = matchDataAttr.optLong(TIMING_ID, -1);
        detail_id = matchDataAttr.optLong(DETAIL_ID, -1);
        uID = matchDataAttr.optString(UID);
        timestamp_accuracy_id = matchDataAttr.optLong(TIMESTAMP_ACCURACY_ID, -1);
    }

    /**
     * Drops the first character of uID and parses the rest as a long, so "x42" gives 42. An empty
     * uID or non-numeric text throws inside the try, and that failure is logged and turned into
     * -1.
     */
    public long getMatchId() {
        try {
            final String id = uID.substring(1);
            return Long.parseLong(id);
        } catch (Exception e) {
            Log.e("MatchData", e.getMessage());
            return -1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(last_modified);
        dest.writeLong(timing_id);
        dest.writeLong(detail_id);
        dest.writeString(uID);
        dest.writeLong(timestamp_accuracy_id);
    }

    /**
     * Reads in writeToParcel order: last_modified, timing_id, detail_id, uID, then
     * timestamp_accuracy_id.
     */
    public MatchDataAttributes(Parcel in) {
        last_modified = in.readString();
        timing_id = in.readLong();
        detail_id = in.readLong();
        uID = in.readString();
        timestamp_accuracy_id = in.readLong();
    }

}
