/*
 * Builds Google Cast MediaInfo for an article's video. It sets the title, subtitle and image
 * metadata, a content type guessed from the media URL, and custom data carrying the saved
 * language.
 */
package com.galvimex.beinmaster.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUtils {

    public static final String CUSTOM_MEDIA_TYPE = "CustomMediaType";
    // Constants.
    public static final String ISM = ".ism";
    public static final String MP4 = ".mp4";

    public static final String SS_CONTENT_TYPE = "application/vnd.ms-sstr+xml";
    public static final String M3U8_CONTENT_TYPE = "application/x-mpegURL";
    public static final String MP4_CONTENT_TYPE = "video/mp4";
    public static final String LOGO_URL_LAND = "https://cdn.example/cover_land.png";
    public static final String LOGO_URL = "https://cdn.example/cover.png";

    public static MediaInfo buildMediaInfo(Article article, String mediaUrl) {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, article.teaser);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, article.getHeadline());
        // An empty or null thumbnail falls back to the LOGO_URL cover image.
        String studioImageUrl = article.imageThumbnail;

        if (TextUtils.isEmpty(studioImageUrl)) {
            studioImageUrl = LOGO_URL;
        }

        // The same image URL is added twice, so the metadata holds two image entries.
        movieMetadata.addImage(
                new WebImage(
                        Uri.parse(studioImageUrl)));

        movieMetadata.addImage(
                new WebImage(
                        Uri.parse(studioImageUrl)));

        JSONObject jsonObj = new JSONObject();
        // If putting the language fails, the custom data is sent as an empty JSON object.
        try {
            jsonObj.put("lang", PreferenceHelper.getLanguage());
        } catch (JSONException e) {
            Log.e("zzz", "Failed to add description to the json object", e);
        }

        return new MediaInfo.Builder(mediaUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(getContentTypeFromURL(mediaUrl))
                .setMetadata(movieMetadata).setCustomData(jsonObj).build();
    }

    public static String getContentTypeFromURL(String url) {
        // Checks run in order. A ".mp4" found after position 0 anywhere in the lowercased URL,
        // such as "/clip.mp4?t=1", gives MP4. Otherwise any ".ism" gives Smooth Streaming.
        // Everything else, including a null URL, falls back to HLS.
        if (url != null && url.toLowerCase().lastIndexOf(MP4) > 0) {
            Log.d("DEBUG====", "CONTENT TYPE : MP4");
            return MP4_CONTENT_TYPE;
        } else if (url != null && url.toLowerCase().contains(ISM)) {
            Log.d("DEBUG====", "CONTENT TYPE : ISM");
            return SS_CONTENT_TYPE;
        } else {
            return M3U8_CONTENT_TYPE;
        }
    }
}
