/*
 * Collects the entries under a JSON "results" key into a list of Results and carries that list
 * through Parcels. The key may hold an array or a single object, and both end up in the same list;
 * a missing key leaves the list empty.
 */
package com.galvimex.beinmaster.bo.opta.f26;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentBody implements Parcelable {
    public final ArrayList<Results> results = new ArrayList<>();

    private static final String RESULTS = "results";

    public ContentBody(JSONObject object) {
        JSONArray resultsArray = object.optJSONArray(RESULTS);
        if (resultsArray != null) {
            for (int i = 0; i < resultsArray.length(); i++) {
                // One Results per array element, kept in array order.
                results.add(new Results(resultsArray.optJSONObject(i)));
            }
        } else {
            // A lone object is treated as a one-element array, so {"results": {...}} gives a list
            // of size 1.
            JSONObject result = object.optJSONObject(RESULTS);
            if (result != null) {
                results.add(new Results(result));
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(results);
    }

    public ContentBody(Parcel in) {
        // readList appends to the list the field initializer already created, rebuilding each
        // element with the Results class loader.
        in.readList(results, Results.class.getClassLoader());
    }

    public static final Creator<ContentBody> CREATOR = new Creator<ContentBody>() {
        public ContentBody createFromParcel(Parcel in) {
            return new ContentBody(in);
        }

        public ContentBody[] newArray(int size) {
            return new ContentBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
