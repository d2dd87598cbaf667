/*
 * Fetches the channel list in a language chosen from the build settings or the device locale. It
 * is filtered by product when the request bundle holds a "PRODUCT_ID" entry. Each entry of the
 * "channels" array becomes a Channel built with the context, and the list is stored under RESULT.
 */
package com.galvimex.beinmaster.data.worker.sso;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galvimex.beinmaster.bo.ssofr.Channel;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ListChannelsWorker extends BaseAlphaNetworksPostWorker {

    public static final String LISTCHANNELS = "listChannels";

    public static final String CHANNELS = "channels";

    public static final String PRODUCT_ID = "productId";

    public static final String LANGUAGE_ID = "languageId";

    public ListChannelsWorker(final Context context) {
        super(context);
    }

    @Override
    public String getServiceName(final Bundle params) {
        return LISTCHANNELS;
    }

    @Override
    public Bundle parseJson(final JSONObject json, final Bundle oldBundle) {
        // A list is always stored, so a null result object or a missing or empty channels array
        // gives an empty list rather than no entry.
        ArrayList<Channel> channels = new ArrayList<Channel>();
        JSONArray array = json != null ? json.optJSONArray(CHANNELS) : null;
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); i++) {
                channels.add(new Channel(mContext, array.optJSONObject(i)));
            }
        }
        oldBundle.putParcelableArrayList(RESULT, channels);
        return oldBundle;
    }

    @Override
    public List<NameValuePair> getParams(final Bundle params) {
        List<NameValuePair> result = new ArrayList<NameValuePair>();
        String productId = params.getString("PRODUCT_ID");
        result.add(new BasicNameValuePair(LANGUAGE_ID, getLanguageCode()));
        // A null or empty product id leaves the parameter out, and the service then receives only
        // languageId.
        if (!TextUtils.isEmpty(productId)) {
            result.add(new BasicNameValuePair(PRODUCT_ID, productId));
        }
        return result;
    }

    /**
     * When the device language is used, locale "fr" gives "fre", "ar" gives "ara" and anything
     * else, such as "de", gives "eng". Otherwise English-only and USA builds get "eng" and all
     * other builds get "fre".
     */
    private String getLanguageCode() {
        String languageCode;
        if (AppHelper.useDeviceLanguage()) {
            String deviceLanguage = mContext.getResources().getConfiguration().locale.getLanguage();
            if (TextUtils.equals(deviceLanguage, "fr")) {
                languageCode = "fre";
            } else if (TextUtils.equals(deviceLanguage, "ar")) {
                languageCode = "ara";
            } else {
                languageCode = "eng";
            }
        } else {
            if (AppHelper.isEnglishOnly()) {
                languageCode = "eng";
            } else if (AppHelper.isUsa()) {
                languageCode = "eng";
            } else {
                languageCode = "fre";
            }
        }
        return languageCode;
    }

    @Override
    public String getUrl(Bundle bundle) {
        // Logs the URL built by the base class at info level, then returns it unchanged.
        String url = super.getUrl(bundle);
        Log.i("zzz", "url: " + url);
        return url;
    }

}
