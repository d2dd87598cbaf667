/*
 * Holds one video's stream URLs at several qualities, read from JSON under fixed key names, and
 * chooses which one to play. getChromeCastVideoUrl prefers the highest quality present, while
 * getVideoUrl prefers the HLS URL and takes the HD URL only on Wi-Fi. Both fall back to the
 * default source URL. Instances are parcelled by writing the six URLs in a fixed order that the
 * Parcel constructor reads back.
 */
package com.galvimex.beinmaster.bo.smile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.beinmaster.api.utils.JSONUtil;
import com.galvimex.beinmaster.helpers.AppHelper;

import org.json.JSONObject;

/**
 * Model represent Video Stream item.
 */
public class VideoStream implements Parcelable {

    public static final String KEY_HD = "stream_h264_hd_url";
    public static final String KEY_HD1080 = "stream_h264_hd1080_url";
    public static final String KEY_HQ = "stream_h264_hq_url";
    public static final String KEY_LD = "stream_h264_ld_url";
    public static final String KEY_DEFAULT = "stream_source_url";
    public static final String KEY_HLS = "stream_hls_url";

    public static final Creator<VideoStream> CREATOR = new Creator<VideoStream>() {
        @Override
        public VideoStream createFromParcel(Parcel in) {
            return new VideoStream(in);
        }

        @Override
        public VideoStream[] newArray(int size) {
            return new VideoStream[size];
        }
    };

    private String urlLd;
    private String urlHq;
    /**
     * Unlike the other URLs this one is public, so setting it directly changes what both getters
     * return.
     */
    public String urlHd;
    private String urlFullHD;
    private String urlDefault;
    private String urlHLS;

    /**
     * With every URL null, both getters return null.
     */
    public VideoStream() {
        urlHd = null;
        urlHq = null;
        urlLd = null;
        urlFullHD = null;
        urlDefault = null;
        urlHLS = null;
    }

    /**
     * The order is 1080p, HD, HQ, LD, then the default URL. Example: with only HQ and LD set, HQ
     * is returned.
     */
    public String getChromeCastVideoUrl() {
        if (!TextUtils.isEmpty(urlFullHD)) {
            return urlFullHD;
        } else if (!TextUtils.isEmpty(urlHd)) {
            return urlHd;
        } else if (!TextUtils.isEmpty(urlHq)) {
            return urlHq;
        } else if (!TextUtils.isEmpty(urlLd)) {
            return urlLd;
        }
        return urlDefault;
    }

    public String getVideoUrl() {
        if (!TextUtils.isEmpty(urlHLS)) {
            return urlHLS;
        } else if (AppHelper.isWifiConnected() && !TextUtils.isEmpty(urlHd)) {
            return urlHd;
        } else if (!TextUtils.isEmpty(urlHq)) {
            return urlHq;
        } else if (!TextUtils.isEmpty(urlLd)) {
            return urlLd;
        }
        // The default URL is returned without an emptiness check, so it may be null or empty.
        return urlDefault;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (HD, HQ, LD, 1080p, default, HLS) differs from the JSON constructor's, but it
        // matches the Parcel constructor's reads, which is what must hold.
        dest.writeString(urlHd);
        dest.writeString(urlHq);
        dest.writeString(urlLd);
        dest.writeString(urlFullHD);
        dest.writeString(urlDefault);
        dest.writeString(urlHLS);
    }

    public VideoStream(JSONObject jsonObject) {
        this.urlHd = JSONUtil.manageString(jsonObject, KEY_HD);
        this.urlHq = JSONUtil.manageString(jsonObject, KEY_HQ);
        this.urlLd = JSONUtil.manageString(jsonObject, KEY_LD);
        this.urlFullHD = JSONUtil.manageString(jsonObject, KEY_HD1080);
        this.urlDefault = JSONUtil.manageString(jsonObject, KEY_DEFAULT);
        this.urlHLS = JSONUtil.manageString(jsonObject, KEY_HLS);
    }

    protected VideoStream(Parcel in) {
        this.urlHd = in.readString();
        this.urlHq = in.readString();
        this.urlLd = in.readString();
        this.urlFullHD = in.readString();
        this.urlDefault = in.readString();
        this.urlHLS = in.readString();
    }

}
