/*
 * Groups the matches under a JSON "result" key, given either as an array or as a single object,
 * with the shared attributes under "@attributes", and parcels both. The list is never null.
 * attributes stays null when the JSON lacks that object or when the no-argument constructor is
 * used.
 */
package com.galvimex.beinmaster.bo.opta.f26;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Results implements Parcelable {
    public ArrayList<Result> result = new ArrayList<>();
    public ResultsAttributes attributes = null;

    private static final String RESULT = "result";
    private static final String ATTRIBUTES = "@attributes";

    public Results() {
    }

    public Results(JSONObject object) {
        JSONArray resultArray = object.optJSONArray(RESULT);
        if (resultArray != null) {
            for (int i = 0; i < resultArray.length(); i++) {
                // One Result per array element, in array order.
                result.add(new Result(resultArray.optJSONObject(i)));
            }
        } else {
            // A single object rather than an array still yields a one-entry list.
            JSONObject resultObject = object.optJSONObject(RESULT);
            if (resultObject != null) {
                result.add(new Result(resultObject));
            }
        }

        JSONObject attributesObject = object.optJSONObject(ATTRIBUTES);
        // A non-object or missing "@attributes" leaves attributes null, which writeParcelable and
        // readParcelable carry through unchanged.
        this.attributes = attributesObject != null ? new ResultsAttributes(attributesObject) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list first, then attributes; the Parcel constructor reads them back in this order.
        dest.writeList(result);
        dest.writeParcelable(attributes, 0);
    }

    public Results(Parcel in) {
        // A fresh empty list is assigned before readList appends into it, so the list holds
        // exactly the parceled entries.
        in.readList(result = new ArrayList<Result>(), Result.class.getClassLoader());
        attributes = in.readParcelable(ResultsAttributes.class.getClassLoader());
    }

    public static final Creator<Results> CREATOR = new Creator<Results>() {
        public Results createFromParcel(Parcel in) {
            return new Results(in);
        }

        public Results[] newArray(int size) {
            return new Results[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
