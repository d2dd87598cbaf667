/*
 * Builds a media item from JSON: it rewrites the URI to https, takes private id, duration and
 * thumbnail from a nested context object, and turns the published date string into epoch
 * milliseconds. A display date is formatted lazily on first request. The nested content object is
 * wrapped in MediaContent, which is parcelled inside this object. The Parcel constructor reads
 * fields back in the exact order writeToParcel writes them, including the cached date string.
 */
package com.galvimex.beinmaster.bo.smile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.utils.JSONUtil;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.DateHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class Media implements android.os.Parcelable, Serializable {

    public static final String ID = "@id";
    public static final String URI = "uri";
    public static final String IMAGE_THUMBNAIL = "thumbnail_resized_800";
    public static final String CAPTION = "caption";
    public static final String ALT_TEXT = "altText";

    private static final String PUBLISHED_AT = "publishedAt";
    private static final String DURATION = "duration";
    private static final String PRIVATE_ID = "private_id";
    private static final String TYPE = "type";
    private static final String CONTEXT = "context";
    private static final String CONTENT = "content";

    /**
     * One formatter is shared by all instances. It is built from the Context given to the first
     * getDate call, and later contexts do not change it.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat mSimpleDateFormat;
    public final String uri;
    public final String id;
    public final String altText;
    public final long publishedTime;
    public String imageThumbnail;
    public String caption;
    public String type;
    public MediaContent content;
    public String privateId;
    public int duration;
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
    private String mDate;

    public Media(JSONObject jsonObject) {
        id = jsonObject.optString(ID);
        String url = jsonObject.optString(URI);
        uri = url != null ? url.replaceFirst("^http://", "https://") : "";
        caption = jsonObject.optString(CAPTION);
        altText = jsonObject.optString(ALT_TEXT);

        final JSONObject contextJson = jsonObject.optJSONObject(CONTEXT);
        // Without a context object, privateId and imageThumbnail stay null and duration stays 0.
        if (contextJson != null) {
            privateId = contextJson.optString(PRIVATE_ID);
            duration = contextJson.optInt(DURATION);
            imageThumbnail = contextJson.optString(IMAGE_THUMBNAIL);
        }

        type = jsonObject.optString(TYPE);

        // This is the fallback: a missing or unparseable publishedAt leaves the construction time,
        // because every exception from the parse is swallowed.
        long publishedTime = System.currentTimeMillis();

        try {
            final String strDate = JSONUtil.manageString(jsonObject, PUBLISHED_AT);
            publishedTime = AppHelper.getSmileDateFormat().parse(strDate).getTime();

        } catch (Exception ignore) {
        }

        this.publishedTime = publishedTime;
        // content is never null after this constructor, because MediaContent turns a missing
        // content object into an empty caption.
        this.content = new MediaContent(jsonObject.optJSONObject(CONTENT));
    }

    public String getDate(Context context) {
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = DateHelper.getLocalizedDateFormatter(context, R.string.gallery_date_format);
        }
        // The formatted date is cached per instance and reused on every later call.
        if (TextUtils.isEmpty(mDate)) {
            mDate = mSimpleDateFormat.format(publishedTime);
        }
        return mDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uri);
        dest.writeString(imageThumbnail);
        dest.writeString(caption);
        dest.writeString(altText);
        dest.writeLong(publishedTime);
        // The cached date string travels in the parcel, so an unparcelled copy returns it without
        // reformatting.
        dest.writeString(mDate);
        dest.writeParcelable(content, flags);
        dest.writeString(privateId);
        dest.writeString(type);
        dest.writeInt(duration);
    }

    protected Media(Parcel in) {
        id = in.readString();
        uri = in.readString();
        imageThumbnail = in.readString();
        caption = in.readString();
        altText = in.readString();
        publishedTime = in.readLong();
        mDate = in.readString();
        // The MediaContent class loader lets the parcel resolve that class's CREATOR for the
        // nested object.
        content = in.readParcelable(MediaContent.class.getClassLoader());
        privateId = in.readString();
        type = in.readString();
        duration = in.readInt();
    }

}
