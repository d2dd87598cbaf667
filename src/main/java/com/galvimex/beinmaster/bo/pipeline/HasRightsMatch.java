/*
 * Wraps one match entry from a JSON feed, with its string id, numeric opta id, a rights flag and a
 * list of regions, and carries it across a Parcel. RequestManagerHelper supplies both the JSON key
 * for the rights flag and the parsing of the region list, so neither is fixed in this class.
 */
package com.galvimex.beinmaster.bo.pipeline;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.api.utils.JSONUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class HasRightsMatch implements Parcelable {

    public final String id;

    public final int optaId;

    public final boolean has_rights;

    public ArrayList<String> hasRightsRegions = new ArrayList<>();

    private static final String ID = "id";
    private static final String OPTA_ID = "opta_id";

    public HasRightsMatch(JSONObject json, Context context) {
        id = json.optString(ID);
        // optInt gives 0 when the key is missing or not numeric.
        optaId = json.optInt(OPTA_ID);
        final String pipelineHasRightsKey = RequestManagerHelper.getHasRightsKey();
        // The key is fetched when each object is built, so the flag follows whatever key
        // RequestManagerHelper returns at that moment. It is false when that key is absent.
        has_rights = JSONUtil.manageBoolean(json, pipelineHasRightsKey, false);

        // Replaces the empty list from the field initializer with the helper's result.
        hasRightsRegions = RequestManagerHelper.getHasRightsArray(json, context);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(optaId);
        // The boolean travels as an int, 1 or 0, and is read back with a greater-than-zero test.
        dest.writeInt(has_rights ? 1 : 0);
        dest.writeStringList(hasRightsRegions);
    }

    public HasRightsMatch(Parcel in) {
        id = in.readString();
        optaId = in.readInt();
        has_rights = in.readInt() > 0;
        // On the Parcel path the initializer's list is kept and filled, rather than replaced.
        hasRightsRegions.addAll(in.createStringArrayList());
    }

    public static final Creator<HasRightsMatch> CREATOR = new Creator<HasRightsMatch>() {
        @Override
        public HasRightsMatch createFromParcel(Parcel source) {
            return new HasRightsMatch(source);
        }

        @Override
        public HasRightsMatch[] newArray(int size) {
            return new HasRightsMatch[size];
        }
    };

}
