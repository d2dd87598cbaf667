/*
 * Holds one detail entry parsed from a JSON object and makes it Parcelable so it can pass between
 * Android components. The text comes from the "@value" key, while the name and numeric id come
 * from the nested "@attributes" object through JSONUtil.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class DetailType implements Parcelable {

    private static final String VALUE = "@value";

    private static final String ATTRIBUTES = "@attributes";

    private static final String DETAIL_ID = "detail_id";

    private static final String NAME = "name";

    public final String value;

    public final long detail_id;

    public final String name;

    public static final Creator<DetailType> CREATOR = new Creator<DetailType>() {
        @Override
        public DetailType createFromParcel(Parcel in) {
            return new DetailType(in);
        }

        @Override
        public DetailType[] newArray(int size) {
            return new DetailType[size];
        }
    };

    public DetailType(JSONObject detailType) {
        value = detailType.optString(VALUE);
        name = JSONUtil.manageString(detailType, ATTRIBUTES, NAME);
        detail_id = JSONUtil.manageLong(detailType, ATTRIBUTES, DETAIL_ID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(name);
        dest.writeLong(detail_id);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them: value, name, then detail_id.
     */
    public DetailType(Parcel in) {
        value = in.readString();
        name = in.readString();
        detail_id = in.readLong();
    }

}
