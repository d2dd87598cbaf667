/*
 * Parses the response text as a JSON object and hands it to the subclass's typed parseJson; text
 * that is not a JSON object yields null, which makes BaseWorker.start return null.
 */
package com.foxykeep.datadroid.interfaces;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonObjectWorker extends BaseWorker {
    
    public static final String TAG = "BaseJsonObjectWorker";

    public BaseJsonObjectWorker(final Context context) {
        super(context);
    }

    @Override
    public abstract String getUrl(final Bundle extras);

    @Override
    public Bundle parseJson(final String jsonResponse, final Bundle extras) {
        Bundle bundle = null;
        try {
            JSONObject response = new JSONObject(jsonResponse);
            bundle = parseJson(response, extras);
        } catch (JSONException e) {
        }
        return bundle;
    }

    /**
     * Returns the result bundle, or null to signal failure.
     */
    public abstract Bundle parseJson(final JSONObject jsonResponse, final Bundle extras);
}
