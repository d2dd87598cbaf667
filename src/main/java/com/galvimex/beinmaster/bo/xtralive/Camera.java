/*
 * A named camera feed with its video URL, read from JSON and passed between components as a
 * Parcelable; the two strings are written and read in the same order.
 */
package com.galvimex.beinmaster.bo.xtralive;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Camera implements Parcelable {

    public static final String VIDEO_URL = "video_url";
    public static final String NAME = "name";

    private String videoUrl;
    private String name;

    public Camera(JSONObject jsonObject) {
        // Missing keys become empty strings rather than null.
        this.videoUrl = jsonObject.optString(VIDEO_URL);
        this.name = jsonObject.optString(NAME);
    }

    public String getName() {
        return name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String toString() {
        // Only the name is shown; the URL is left out.
        return "Camera " + name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoUrl);
        dest.writeString(this.name);
    }

    protected Camera(Parcel in) {
        this.videoUrl = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Camera> CREATOR = new Parcelable.Creator<Camera>() {
        @Override
        public Camera createFromParcel(Parcel source) {
            return new Camera(source);
        }

        @Override
        public Camera[] newArray(int size) {
            return new Camera[size];
        }
    };
}
