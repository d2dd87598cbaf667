/*
 * Fetches the ad configuration as a JSON object through the base JSON worker, which calls
 * parseJson with the answer and its status. On success the parsed settings are installed in the
 * application before the raw JSON is saved. The start override cleans up the extras when no result
 * came back.
 */
package com.galvimex.beinmaster.data.worker;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.dfp.DfpSettings;
import com.galvimex.beinmaster.data.worker.base.BeInBaseJsonObjectWorker;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Loads the ad configuration (ad_init_url) and applies it as DfpHelper.initDFP does with the one in
 * the assets: the parsed settings go to the application and the JSON to the preferences.
 */
public class GetDfpInitWorker extends BeInBaseJsonObjectWorker {

    public GetDfpInitWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle bundle) {
        return mContext.getString(R.string.ad_init_url);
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
    public Bundle parseJson(JSONObject jsonObject, Bundle resultBundle) {
        // A missing status counts as 200; any other status, even 204, is treated as failure.
        if (resultBundle.getInt(RESPONSE_CODE, HttpURLConnection.HTTP_OK) != HttpURLConnection.HTTP_OK) {
            return null;
        }
        // The application gets the parsed settings first, then the preferences store the JSON
        // text, which can be parsed again later.
        final DfpSettings dfpInit = new DfpSettings(jsonObject);
        ((MelsazaApplication) mContext.getApplicationContext()).setDfpInit(dfpInit);
        PreferenceHelper.saveDfpInit(jsonObject.toString());
        return resultBundle;
    }
}
