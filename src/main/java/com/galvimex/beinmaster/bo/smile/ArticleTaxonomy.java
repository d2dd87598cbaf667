/*
 * Holds the name and numeric type of one taxonomy entry, parsed from JSON and carried through
 * parcels as two fields in a fixed order.
 */
package com.galvimex.beinmaster.bo.smile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

public class ArticleTaxonomy implements Serializable, Parcelable {

    public static final Creator<ArticleTaxonomy> CREATOR = new Creator<ArticleTaxonomy>() {
        @Override
        public ArticleTaxonomy createFromParcel(Parcel in) {
            return new ArticleTaxonomy(in);
        }

        @Override
        public ArticleTaxonomy[] newArray(int size) {
            return new ArticleTaxonomy[size];
        }
    };
    private static String NAME = "name";
    private static String TYPE = "type";
    public String name;
    public int type;

    /**
     * A null object leaves name null and type 0. A missing key gives an empty name or a type of 0.
     */
    public ArticleTaxonomy(JSONObject jobj) {
        if (jobj != null) {
            name = jobj.optString(NAME);
            type = jobj.optInt(TYPE);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
    }

    protected ArticleTaxonomy(Parcel in) {
        name = in.readString();
        type = in.readInt();
    }
}
