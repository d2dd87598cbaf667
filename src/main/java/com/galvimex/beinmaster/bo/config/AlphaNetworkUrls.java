/*
 * Holds the streaming keys and the platform base URL read from one JSON object, with every field
 * defaulting to an empty string when its key is missing. The base URL is normalised to end with a
 * slash so callers can append relative paths straight onto it.
 */
package com.galvimex.beinmaster.bo.config;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class AlphaNetworkUrls {

    @NonNull
    public final String hssKey;
    @NonNull
    public final String hlsKey;
    public final String chromecastKey;
    @NonNull
    public final String platformUrl;

    public AlphaNetworkUrls(@NonNull JSONObject item) {
        hssKey = item.optString("hss_key", "");
        hlsKey = item.optString("hls_key", "");
        chromecastKey = item.optString("chromecast_key", "");
        final String url = item.optString("platform_url", "");
        // Adds a trailing slash only when one is missing, so "api" becomes "api/" and "api/" stays
        // as it is; an empty value stays empty rather than becoming "/".
        platformUrl = url.isEmpty() || url.endsWith("/") ? url : url+"/";
    }

    // just to get empty string instead of null
    public AlphaNetworkUrls() {
        hssKey = "";
        hlsKey = "";
        chromecastKey = "";
        platformUrl = "";
    }

}
