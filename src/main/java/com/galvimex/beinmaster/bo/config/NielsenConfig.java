/*
 * Holds the measurement settings read from the "android" sub-object of a JSON config. It keeps
 * three id strings as fields and the whole sub-object as text, which getJson parses back.
 * Instances pass between Android components as a Parcelable, written by writeToParcel and rebuilt
 * by the Parcel constructor through CREATOR.
 */
package com.galvimex.beinmaster.bo.config;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class NielsenConfig implements Parcelable {
    public static final String APP_ID = "appid";
    public static final String APP_NAME = "appname";
    public static final String SF_CODE = "sfcode";
    public static final String NOL_DEV_DEBUG = "nol_devDebug";

    public final String appId;
    public final String appName;
    public final String sfCode;
    public final String debug;
    public final String configJson;

    public NielsenConfig(JSONObject config) {
        if (config != null) {
            final JSONObject android = config.optJSONObject("android");
            configJson = android.toString();

            // optString returns an empty string, not null, when a key is absent.
            appId = android.optString(APP_ID);
            appName = android.optString(APP_NAME);
            sfCode = android.optString(SF_CODE);

            debug = "DEBUG";

        } else {
            // With no config, getJson parses "{}" into an empty object, and the id fields stay
            // null.
            configJson = "{}";
            appId = null;
            appName = null;
            sfCode = null;
            debug = "DEBUG";
        }
    }

    public JSONObject getJson() throws JSONException {
        // Parses a new object on every call, so callers can change the result without altering
        // this instance.
        return new JSONObject(configJson);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(appName);
        dest.writeString(sfCode);
        dest.writeString(debug);
        dest.writeString(configJson);
    }

    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side would swap
     * the values.
     */
    protected NielsenConfig(Parcel in) {
        appId = in.readString();
        appName = in.readString();
        sfCode = in.readString();
        debug = in.readString();
        configJson = in.readString();
    }

    public static final Creator<NielsenConfig> CREATOR = new Creator<NielsenConfig>() {
        @Override
        public NielsenConfig createFromParcel(Parcel in) {
            return new NielsenConfig(in);
        }

        @Override
        public NielsenConfig[] newArray(int size) {
            return new NielsenConfig[size];
        }
    };
}
