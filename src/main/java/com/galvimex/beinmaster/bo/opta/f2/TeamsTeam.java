/*
 * Holds a team's text value and uID attributes from the "@value"/"@attributes" JSON shape, carries
 * them through Parcels, and builds a logo image URL from the uID.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TeamsTeam implements Parcelable {

    private static final String VALUE = "@value"; //Object
    private static final String ATTRIBUTES = "@attributes"; //<uID/>

    public final String value; //opt
    public final VenueAttributes attributes; //opt

    public TeamsTeam(JSONObject pObj) {
        value = pObj.optString(VALUE);
        attributes = pObj.optJSONObject(ATTRIBUTES) == null ? null : new VenueAttributes(pObj.optJSONObject(ATTRIBUTES));
    }

    public String getTeamLogoUrl(){
        final StringBuilder builder = new StringBuilder();
        builder.append("https://team-logos.example/%s@2x.png"); //%s - team uID
        return String.format(builder.toString(), attributes.uID);
    }

    public TeamsTeam(Parcel in) {
        value = in.readString();
        attributes = in.readParcelable(VenueAttributes.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(value);
        out.writeParcelable(attributes, 0);
    }

    public static final Parcelable.Creator<TeamsTeam> CREATOR = new Parcelable.Creator<TeamsTeam>() {
        @Override
        public TeamsTeam createFromParcel(Parcel in) {
            return new TeamsTeam(in);
        }

        @Override
        public TeamsTeam[] newArray(int size) {
            return new TeamsTeam[size];
        }
    };
}
