/*
 * Unwraps the single "Competition" object inside a competitions block into a Competition, or null
 * when that key holds no object, and passes it through a Parcel.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Competitions implements Parcelable {

    private static final String COMPETITION = "Competition";
    public final Competition competition;

    public Competitions(JSONObject competitions) {
        final JSONObject competitionJO = competitions.optJSONObject(COMPETITION);
        // The key is read as one object, so a competitions block yields at most one Competition.
        competition = competitionJO != null ? new Competition(competitionJO) : null;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null competition is written as a null marker, so the Parcel constructor gets null back
        // rather than failing.
        dest.writeParcelable(competition, 0);
    }

    public Competitions(Parcel in) {
        competition = in.readParcelable(Competition.class.getClassLoader());
    }

    public static final Creator<Competitions> CREATOR = new Creator<Competitions>() {

        @Override
        public Competitions createFromParcel(Parcel source) {
            return new Competitions(source);
        }

        @Override
        public Competitions[] newArray(int size) {
            return new Competitions[size];
        }
    };
}
