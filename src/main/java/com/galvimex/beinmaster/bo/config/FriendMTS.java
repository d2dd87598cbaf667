/*
 * Describes a remote endpoint parsed from a config JSON object with "url" and "key" entries. The
 * URL is split with android.net.Uri into host, scheme and port, and the port is stored as a
 * string. Null or missing input leaves empty strings with port "0". The object implements
 * Parcelable so it can be passed between Android components. Its two Parcel methods write and read
 * the four fields in the same order, and isEmpty tells callers whether the endpoint is usable.
 */
package com.galvimex.beinmaster.bo.config;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class FriendMTS implements Parcelable {

    private static final String URL = "url";
    private static final String KEY = "key";

    private final String host;
    private final String scheme;
    private final String port;
    private final String key;

    public FriendMTS(JSONObject json) {
        // A null JSON and an empty URL both give the same empty state, so isEmpty is true either
        // way.
        if (json == null) {
            host = "";
            scheme = "";
            port = "0";
            key = "";
        } else {
            final String url = json.optString(URL);
            if (!TextUtils.isEmpty(url)) {
                final Uri mUri = Uri.parse(url);
                host = mUri.getHost();
                scheme = mUri.getScheme();
                port = String.valueOf(mUri.getPort());
            } else {
                host = "";
                scheme = "";
                port = "0";
            }
            // This is read independently of the URL, so a key can be present even when the URL is
            // missing.
            key = json.optString(KEY);
        }
    }

    public String getHost() {
        return host;
    }

    public String getKey() {
        return key;
    }

    public String getPort() {
        return port;
    }

    public String getScheme() {
        return scheme;
    }

    /**
     * The port is not checked, so an endpoint with port "-1" or "0" still counts as non-empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme) || TextUtils.isEmpty(key);
    }

    public String getPlatformName() {
        return "android";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below; reordering
        // either side would swap field values.
        dest.writeString(this.host);
        dest.writeString(this.scheme);
        dest.writeString(this.port);
        dest.writeString(this.key);
    }

    protected FriendMTS(Parcel in) {
        this.host = in.readString();
        this.scheme = in.readString();
        this.port = in.readString();
        this.key = in.readString();
    }

    public static final Parcelable.Creator<FriendMTS> CREATOR = new Parcelable.Creator<FriendMTS>() {
        @Override
        public FriendMTS createFromParcel(Parcel source) {
            return new FriendMTS(source);
        }

        @Override
        public FriendMTS[] newArray(int size) {
            return new FriendMTS[size];
        }
    };
}
