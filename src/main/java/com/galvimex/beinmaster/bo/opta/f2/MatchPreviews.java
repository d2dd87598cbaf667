/*
 * Wraps the entities and match parts of a preview, each parsed from an optional JSON object and
 * passed through Parcels in entities-then-match order. The no-argument constructor gives an
 * instance with both parts null, which isEmpty reports as empty.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MatchPreviews implements Parcelable {
    private static final String ENTITIES = "Entities"; //opt	Object
    private static final String MATCH = "Match"; //opt Object

    public final Entities entities; //opt
    public final Match match; //opt

    public MatchPreviews() {
        entities = null;
        match = null;
    }

    public MatchPreviews(JSONObject pObj) {
        entities = pObj.optJSONObject(ENTITIES) == null ? null : new Entities(pObj.optJSONObject(ENTITIES));
        match = pObj.optJSONObject(MATCH) == null ? null : new Match(pObj.optJSONObject(MATCH));
    }

    public MatchPreviews(Parcel in) {
        entities = in.readParcelable(Entities.class.getClassLoader());
        match = in.readParcelable(Match.class.getClassLoader());
    }

    /**
     * Reports empty when either part is missing, not only when both are: an instance with entities
     * but no match still returns true.
     */
    public boolean isEmpty(){
        return (match == null) || (entities == null);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must match the parcel constructor, which reads entities before match.
        out.writeParcelable(entities, 0);
        out.writeParcelable(match, 0);
    }

    public static final Parcelable.Creator<MatchPreviews> CREATOR = new Parcelable.Creator<MatchPreviews>() {
        @Override
        public MatchPreviews createFromParcel(Parcel in) {
            return new MatchPreviews(in);
        }

        @Override
        public MatchPreviews[] newArray(int size) {
            return new MatchPreviews[size];
        }
    };
}
