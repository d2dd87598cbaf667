/*
 * Carries a single numeric id, read from the "id" key with -1 as the fallback, and passes it
 * through a Parcel as one long.
 */
package com.galvimex.beinmaster.bo.opta.mr6;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Winnerattributes implements Parcelable {

    // params
    private static final String ID = "id";

    public final long                                                 id;

    public Winnerattributes(JSONObject jSONObject) {

        // optLong also accepts a numeric string, so "1234" gives 1234. A missing or non-numeric id
        // gives -1L, which callers can test to detect that the id is absent.
        id = jSONObject.optLong(ID, -1L);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
    }

    public static final Parcelable.Creator<Winnerattributes> CREATOR = new Parcelable.Creator<Winnerattributes>() {
        public Winnerattributes createFromParcel(Parcel in) {
            return new Winnerattributes(in);
        }

        public Winnerattributes[] newArray(int size) {
            return new Winnerattributes[size];
        }
    };

    public Winnerattributes(Parcel parcel) {
        id = parcel.readLong();
    }
}
