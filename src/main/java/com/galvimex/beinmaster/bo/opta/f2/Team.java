/*
 * Models one team's standing: an overall block with its Stat list, home and away blocks, and the
 * "@attributes" object, which is read through VenueAttributes and so keeps only its uID key. Each
 * part is built only when its JSON key holds an object; otherwise it is null. Parcel writing and
 * reading both follow the order overall, home, attributes, away, and changing one without the
 * other would misalign the stream.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * {"@attributes":{"ConferenceKey":"AL East"},"Home":{"@attributes":{"ConferenceKey":"AL East"},"@value":"0-0"},
 * "Overall":{"@value":"6-6","@attributes":{"ConferenceKey":"AL East"},"Stat":[{"@value":"6-6","@attributes":{"Type":"Record"}},{"@value":"0","@attributes":{"Type":"DrawCount"}},{"@value":"3","@attributes":{"Type":"HomeRecord"}},{"@value":"4","@attributes":{"Type":"AwayRecord"}},{"@value":"5-5","@attributes":{"Type":"RecentRecord"}},{"@value":"4","@attributes":{"Type":"Streak"}},{"@value":"Wins","@attributes":{"Type":"Streak_Type"}},{"@value":".500","@attributes":{"Type":"Pct"}},{"@value":"0.50","@attributes":{"Type":"Normal"}}]},
 * "Away":{"@value":"0-0","@attributes":{"ConferenceKey":"AL East"}}}
 */
public class Team implements Parcelable {

    private static final String OVERALL = "Overall";
    private static final String HOME = "Home";
    private static final String AWAY = "Away";

    private static final String ATTRIBUTES = "@attributes"; //{"@attributes":{"ConferenceKey":"AL East"},

    public final Overall overall; // opt {"@value":"6-6","@attributes":{"ConferenceKey":"AL East"},"Stat":[{"@value":"6-6","@attributes":{"Type":"Record"}}
    public final Home home; //opt
    public final VenueAttributes attributes; //opt
    public final Away away; //opt

    public Team(JSONObject pObj) {
        // Each optJSONObject lookup is done twice, once for the null check and once to build the
        // child. A key holding a non-object value, such as a string, is treated like a missing
        // key.
        overall = pObj.optJSONObject(OVERALL) == null ? null : new Overall(pObj.optJSONObject(OVERALL));
        home = pObj.optJSONObject(HOME) == null ? null : new Home(pObj.optJSONObject(HOME));
        attributes = pObj.optJSONObject(ATTRIBUTES) == null ? null : new VenueAttributes(pObj.optJSONObject(ATTRIBUTES));
        away = pObj.optJSONObject(AWAY) == null ? null : new Away(pObj.optJSONObject(AWAY));
    }

    public Team(Parcel in) {
        overall = in.readParcelable(Overall.class.getClassLoader());
        home = in.readParcelable(Home.class.getClassLoader());
        attributes = in.readParcelable(VenueAttributes.class.getClassLoader());
        away = in.readParcelable(Away.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Nulls are allowed here; writeParcelable records a null marker that readParcelable turns
        // back into null.
        out.writeParcelable(overall, 0);
        out.writeParcelable(home, 0);
        out.writeParcelable(attributes, 0);
        out.writeParcelable(away, 0);
    }

    public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };
}
