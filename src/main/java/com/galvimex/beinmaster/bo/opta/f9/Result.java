/*
 * Keeps a single result type string, taken from @attributes or from the element's own @value, and
 * parcels it as one string.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Result implements Parcelable {

    private static final String VALUE = "@value";
    private static final String ATTRIBUTES = "@attributes";
    private static final String TYPE = "Type";

    /**
     * Unlike most fields here, this is not final, because the constructor may assign it twice.
     */
    public String Type;

    public Result(JSONObject json) {
        JSONObject jsonAttributes = json.optJSONObject(ATTRIBUTES);
        Type = jsonAttributes != null ? jsonAttributes.optString(TYPE) : null;
        // optString never returns null, so this fallback runs only when @attributes is absent.
        // When @attributes is present but has no Type key, Type stays an empty string.
        if (Type == null) {
            Type = json.optString(VALUE);
        }
    }

    // Parcelable side

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Type);
    }

    public Result(Parcel parcel) {
        Type = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        public Result[] newArray(int size) {
            return new Result[size];
        }
    };
}
