/*
 * Carries a match's date string, time zone text and optional MatchInfoAttributes parsed from JSON,
 * and passes them through a Parcel in a fixed order.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MatchInfo implements Parcelable {

    private static final String DATE = "Date";

    private static final String TZ = "TZ";

    private static final String ATTRIBUTES = "@attributes";

    public final String Date;

    public final MatchInfoAttributes attributes;

    public final String tz;

    public static final Creator<MatchInfo> CREATOR = new Creator<MatchInfo>() {
        @Override
        public MatchInfo createFromParcel(Parcel in) {
            return new MatchInfo(in);
        }

        @Override
        public MatchInfo[] newArray(int size) {
            return new MatchInfo[size];
        }
    };

    public MatchInfo(JSONObject jsonObject) {
        // The date may arrive either as an object whose text sits under "@value" or directly as a
        // string, and both forms end up in Date. optString gives an empty string when the key is
        // missing.
        JSONObject jsonDate = jsonObject.optJSONObject(DATE);
        if (jsonDate != null) {
            Date = jsonDate.optString("@value");
        } else {
            Date = jsonObject.optString(DATE);
        }
        JSONObject jsonAttributes = jsonObject.optJSONObject(ATTRIBUTES);
        // attributes is null when "@attributes" is missing or is not an object.
        attributes = jsonAttributes != null ? new MatchInfoAttributes(jsonAttributes) : null;
        tz = jsonObject.optString(TZ);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Date);
        dest.writeParcelable(attributes, 0);
        dest.writeString(tz);
    }

    public MatchInfo(Parcel in) {
        Date = in.readString();
        attributes = in.readParcelable(MatchInfoAttributes.class.getClassLoader());
        tz = in.readString();
    }

}
