/*
 * Holds the caption of a media item's content object and carries it through parcels. A null JSON
 * object gives an empty caption instead of null, so the JSON constructor always yields a string.
 */
package com.galvimex.beinmaster.bo.smile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

public class MediaContent implements Parcelable, Serializable {

    private static final String CAPTION = "caption";

    public final String caption;

    public MediaContent(JSONObject jsonObject) {
        if (jsonObject != null) {
            caption = jsonObject.optString(CAPTION);
        } else {
            caption = "";
        }
    }

    public static final Creator<MediaContent> CREATOR = new Creator<MediaContent>() {
        @Override
        public MediaContent createFromParcel(Parcel in) {
            return new MediaContent(in);
        }

        @Override
        public MediaContent[] newArray(int size) {
            return new MediaContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(caption);
    }

    /**
     * Reads back the single string written by writeToParcel. A caption parcelled as null comes
     * back null.
     */
    protected MediaContent(Parcel in) {
        caption = in.readString();
    }

}
