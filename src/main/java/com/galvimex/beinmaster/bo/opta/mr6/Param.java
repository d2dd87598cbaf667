/*
 * Unwraps a nested Subparam from the "param" key of the object it is given, and passes it through
 * a Parcel as one nullable parcelable.
 */
package com.galvimex.beinmaster.bo.opta.mr6;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Class responsible for storing param information
 */
public class Param implements Parcelable {

    private static final String SUBPARAM = "param";

    public final Subparam subparam;

    public Param(JSONObject jSONObject) {
        // The key is "param" again: Block reads "param" and hands that object here, so in the JSON
        // a param object sits inside another param object.
        final JSONObject subparamObj = jSONObject.optJSONObject(SUBPARAM);
        this.subparam = subparamObj != null ? new Subparam(subparamObj) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(subparam, 0);
    }

    public static final Parcelable.Creator<Param> CREATOR = new Parcelable.Creator<Param>() {
        public Param createFromParcel(Parcel in) {
            return new Param(in);
        }

        public Param[] newArray(int size) {
            return new Param[size];
        }
    };

    public Param(Parcel parcel) {
        subparam = parcel.readParcelable(Subparam.class.getClassLoader());
    }
}
