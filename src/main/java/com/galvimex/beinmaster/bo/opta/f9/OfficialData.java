/*
 * Groups the match official's reference and name, each parsed from its own nested JSON object and
 * each left null when that object is missing. Both are written as nested parcelables, reference
 * first, and read back in the same order.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The match official: the OfficialRef of the "OfficialRef" key and the name of the
 * "OfficialName" key.
 */
public class OfficialData implements Parcelable {

    private static final String OFFICIALREF = "OfficialRef";
    private static final String OFFICIALNAME = "OfficialName";

    public final OfficialRef officialRef;
    public final OfficialName officialName;

    public OfficialData(JSONObject json) {
        JSONObject jsonOfficialRef = json.optJSONObject(OFFICIALREF);
        // Only a JSON object under the key yields an OfficialRef; a plain string there gives null,
        // because optJSONObject returns null for anything that is not an object.
        officialRef = jsonOfficialRef != null ? new OfficialRef(jsonOfficialRef) : null;
        JSONObject jsonOfficialName = json.optJSONObject(OFFICIALNAME);
        officialName = jsonOfficialName != null ? new OfficialName(jsonOfficialName) : null;
    }

    // Parcelable side

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null marker and read back as null, so absent parts stay
        // absent after parcelling.
        dest.writeParcelable(officialRef, 0);
        dest.writeParcelable(officialName, 0);
    }

    public OfficialData(Parcel parcel) {
        officialRef = parcel.readParcelable(OfficialRef.class.getClassLoader());
        officialName = parcel.readParcelable(OfficialName.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OfficialData> CREATOR = new Parcelable.Creator<OfficialData>() {
        public OfficialData createFromParcel(Parcel in) {
            return new OfficialData(in);
        }

        public OfficialData[] newArray(int size) {
            return new OfficialData[size];
        }
    };
}
