/*
 * Parses one team's form record into three parts: a list of MatchData entries from the "MatchData"
 * array, optional attributes parsed as VenueAttributes, and the "FormText" string. All three parts
 * go into a Parcel and come back in the same order: list, attributes, text.
 */
package com.galvimex.beinmaster.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FormTeam implements Parcelable {

    private static final String MATCH_DATA = "MatchData";
    private static final String ATTRIBUTES = "@attributes";
    private static final String FORM_TEXT = "FormText";
    /**
     * Each element is a MatchData built from one entry of the "MatchData" array, and the list is
     * empty when that array is absent.
     */
    public final ArrayList<MatchData> team = new ArrayList<MatchData>();
    public final VenueAttributes attributes;
    public final String FormText;

    public FormTeam(JSONObject values) {
        final JSONArray matchDataJA = values.optJSONArray(MATCH_DATA);
        if (matchDataJA != null) {
            for (int i = 0; i < matchDataJA.length(); i++) {
                final JSONObject matchDataJO = matchDataJA.optJSONObject(i);
                team.add(new MatchData(matchDataJO));
            }
        }
        final JSONObject attributesJO = values.optJSONObject(ATTRIBUTES);
        attributes = attributesJO != null ? new VenueAttributes(attributesJO) : null;
        // FormText is an empty string, not null, when the key is missing.
        FormText = values.optString(FORM_TEXT);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(team);
        dest.writeParcelable(attributes, 0);
        dest.writeString(FormText);
    }

    public FormTeam(Parcel in) {
        // The list must be read first because writeToParcel wrote it first.
        in.readList(team, MatchData.class.getClassLoader());
        attributes = in.readParcelable(VenueAttributes.class.getClassLoader());
        FormText = in.readString();
    }

    public static final Creator<FormTeam> CREATOR = new Creator<FormTeam>() {

        @Override
        public FormTeam createFromParcel(Parcel source) {
            return new FormTeam(source);
        }

        @Override
        public FormTeam[] newArray(int size) {
            return new FormTeam[size];
        }
    };
}
