/*
 * Fetches the app's init configuration and applies it through InitRxParser, whose function does
 * the work by its side effects. Only a 200 answer that parses without error marks the
 * configuration as loaded. The start override cleans up the extras when no result came back.
 */
package com.galvimex.beinmaster.data.worker;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.init.InitRxParser;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import java.net.HttpURLConnection;

/**
 * Loads the app's init settings (init_config_url) and applies them as InitRxParser.parseInitConfig
 * does: settings, force-update settings, Smile categories and ad keys go to the application and the
 * preferences. A successful load marks the config as loaded.
 */
public class GetInitWorker extends BeInBaseWorker {

    public GetInitWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle extras) {
        return mContext.getString(R.string.init_config_url);
    }

    /**
     * Without a result the answer's status is dropped from the extras, so that the answer stored
     * for this URL, which DataService parses with the same extras instead, counts as a good one.
     */
    @Override
    public Bundle start(Bundle extras) {
        final Bundle result = super.start(extras);
        // The extras are touched only when they exist; a null extras passes through untouched.
        if (result == null && extras != null) {
            extras.remove(RESPONSE_CODE);
        }
        return result;
    }

    /**
     * An answer with an error status is no result.
     */
    @Override
    public Bundle parseJson(String jsonResponse, Bundle extras) {
        // A missing status counts as 200; any other code, even 204, is a failure.
        if (extras.getInt(RESPONSE_CODE, HttpURLConnection.HTTP_OK) != HttpURLConnection.HTTP_OK) {
            return null;
        }
        try {
            // parseInitConfig builds a function bound to the context, and applying it to the body
            // stores the settings; its return value is not needed.
            InitRxParser.parseInitConfig(mContext).apply(jsonResponse);
        } catch (Exception e) {
            // Any failure while applying is logged and gives null, so the loaded flag is not set.
            Log.e(TAG, "Init parse error", e);
            return null;
        }
        // Set only after the whole config has been applied, so a failed parse leaves the flag as
        // it was.
        PreferenceHelper.setLoadConfig(true);
        return extras;
    }
}
