/*
 * Maps one team entry of the averages block to four optional parts: overall, home and away
 * figures, plus an attributes object parsed as VenueAttributes. Each part is built from its JSON
 * key when that key holds an object and is otherwise null. The four parts are written to and read
 * back from a Parcel in one fixed order.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AveragesTeam implements Parcelable {

    private static final String OVERALL = "Overall";
    private static final String HOME = "Home";
    private static final String ATTRIBUTES = "@attributes";
    private static final String AWAY = "Away";
    public final Overall overall;
    public final Home home;
    public final VenueAttributes attributes;
    public final Away away;

    public AveragesTeam(JSONObject values) {
        final JSONObject overallJO = values.optJSONObject(OVERALL);
        // optJSONObject yields null when the key is absent or is not an object, so any of the four
        // fields may be null and callers must check.
        overall = overallJO != null ? new Overall(overallJO) : null;
        final JSONObject homeJO = values.optJSONObject(HOME);
        home = homeJO != null ? new Home(homeJO) : null;
        final JSONObject attributesJO = values.optJSONObject(ATTRIBUTES);
        attributes = attributesJO != null ? new VenueAttributes(attributesJO) : null;
        final JSONObject awayJO = values.optJSONObject(AWAY);
        away = awayJO != null ? new Away(awayJO) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records a null marker for an absent part, and the Parcel constructor
        // must read the four values in this same order.
        dest.writeParcelable(overall, 0);
        dest.writeParcelable(home, 0);
        dest.writeParcelable(attributes, 0);
        dest.writeParcelable(away, 0);
    }

    public AveragesTeam(Parcel in) {
        overall = in.readParcelable(Overall.class.getClassLoader());
        home = in.readParcelable(Home.class.getClassLoader());
        attributes = in.readParcelable(VenueAttributes.class.getClassLoader());
        away = in.readParcelable(Away.class.getClassLoader());
    }

    public static final Creator<AveragesTeam> CREATOR = new Creator<AveragesTeam>() {

        @Override
        public AveragesTeam createFromParcel(Parcel source) {
            return new AveragesTeam(source);
        }

        @Override
        public AveragesTeam[] newArray(int size) {
            return new AveragesTeam[size];
        }
    };
}
