/*
 * Reads a media item's thumbnail URL from its nested context object, and its provider and URI from
 * the top level of the same JSON. All three are held as final strings, written to and read back
 * from parcels in matching order.
 */
package com.galvimex.beinmaster.bo.smile;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

/**
 * Model represent thumbnail info.
 */
public class MediaInfo implements Parcelable {

    public static final String THUMBNAIL = "thumbnail_url";

    public static final String PROVIDER = "provider";

    public static final String URI = "uri";

    // Context Item

    public static final String CONTEXT = "context";


    public final String thumbnail;
    public final String provider;
    public final String uri;

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    public MediaInfo(JSONObject jsonObject) {
        // contextItem is null when context is missing or is not an object, and it is passed to
        // manageString unchanged.
        JSONObject contextItem = jsonObject.optJSONObject(CONTEXT);
        thumbnail = JSONUtil.manageString(contextItem, THUMBNAIL);
        provider = JSONUtil.manageString(jsonObject, PROVIDER);
        uri = JSONUtil.manageString(jsonObject, URI);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Thumbnail, provider, uri: the Parcel constructor must read in this same order.
        dest.writeString(thumbnail);
        dest.writeString(provider);
        dest.writeString(uri);
    }

    protected MediaInfo(Parcel in) {
        thumbnail = in.readString();
        provider = in.readString();
        uri = in.readString();
    }

}
