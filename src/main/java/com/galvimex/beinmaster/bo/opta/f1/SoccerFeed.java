/*
 * Wraps the single parsed document found under the SoccerDocument key of a feed's JSON, accepting
 * it either as an object or as the first object of an array. When neither form is present the
 * document stays null, and that null survives the Parcel round trip.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoccerFeed implements Parcelable {
    private final static String SOCCERDOCUMENT = "SoccerDocument";

    public final SoccerDocument soccerDocument;

    public SoccerFeed(Context context, JSONObject jsonObject) {
        JSONObject soccerDocumentObject = jsonObject.optJSONObject(SOCCERDOCUMENT);
        // The document may also come as an array; only its first entry is used
        if (soccerDocumentObject == null) {
            final JSONArray array = jsonObject.optJSONArray(SOCCERDOCUMENT);
            // An empty array, or a first entry that is not an object, leaves the document null.
            if (array != null && array.length() > 0) {
                soccerDocumentObject = array.optJSONObject(0);
            }
        }

        soccerDocument = soccerDocumentObject == null ? null : new SoccerDocument(context,
                soccerDocumentObject);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the document's class and calls its writeToParcel; readParcelable
        // rebuilds it through its CREATOR.
        dest.writeParcelable(soccerDocument, 0);
    }

    public SoccerFeed(Parcel parcel) {
        this.soccerDocument = parcel.readParcelable(SoccerDocument.class.getClassLoader());
    }

    public static final Creator<SoccerFeed> CREATOR = new Creator<SoccerFeed>() {
        public SoccerFeed createFromParcel(Parcel in) {
            return new SoccerFeed(in);
        }

        public SoccerFeed[] newArray(int size) {
            return new SoccerFeed[size];
        }
    };
}
