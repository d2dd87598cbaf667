/*
 * Top-level wrapper that takes the "SoccerDocument" object from a feed's JSON and builds the whole
 * document tree from it, passing the Context down. The document is null when that key is missing,
 * and the null survives parceling because writeParcelable and readParcelable both handle it.
 */
package com.galvimex.beinmaster.bo.opta.f3;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SoccerFeed implements Parcelable {

	private static final String SOCCERDOCUMENT = "SoccerDocument";
	public final SoccerDocument soccerDocument;
	
	public SoccerFeed(Context context, JSONObject soccerFeed) {
		super();
		JSONObject jsonSoccerDocument = soccerFeed.optJSONObject(SOCCERDOCUMENT);
		soccerDocument = jsonSoccerDocument != null ? new SoccerDocument(context, jsonSoccerDocument) : null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(soccerDocument, 0);
	}

	public SoccerFeed(Parcel in) {
		// Uses SoccerDocument's class loader so its Creator, and those of nested sections, can be
		// found.
		soccerDocument = in.readParcelable(SoccerDocument.class.getClassLoader());
    }
	
	public static final Parcelable.Creator<SoccerFeed> CREATOR
		= new Parcelable.Creator<SoccerFeed>() {
        public SoccerFeed createFromParcel(Parcel in) {
            return new SoccerFeed(in);
        }

        public SoccerFeed[] newArray(int size) {
            return new SoccerFeed[size];
        }
    };
}
