/*
 * Holds a server address split into host, scheme and port, plus a key, built from a JSON object or
 * restored from a Parcel.
 */
package com.galvimex.beinmaster.bo;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class FriendMTS implements Parcelable {

    private final String host;
    private final String scheme;
    private final String port;
    private final String key;

    /**
     * A null object or an empty "url" gives an empty host and scheme and port "0"; a missing "key"
     * becomes an empty string through optString.
     */
    public FriendMTS(JSONObject obj) {
        if (obj == null) {
            host = "";
            scheme = "";
            port = "0";
            key = "";
        } else {
            final String url = obj.optString("url");
            if (!TextUtils.isEmpty(url)) {
                final Uri uri = Uri.parse(url);
                host = uri.getHost();
                scheme = uri.getScheme();
                port = String.valueOf(uri.getPort());
            } else {
                host = "";
                scheme = "";
                port = "0";
            }
            key = obj.optString("key");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order host, scheme, port, key, and the Parcel constructor
        // reads them back in that same order.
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

    public static final Creator<FriendMTS> CREATOR = new Creator<FriendMTS>() {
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
