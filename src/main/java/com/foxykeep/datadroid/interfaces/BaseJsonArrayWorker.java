/*
 * Parses the response text as a JSON array and hands it to the subclass's typed parseJson; text
 * that is not a JSON array yields null, which makes BaseWorker.start return null.
 */
package com.foxykeep.datadroid.interfaces;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class BaseJsonArrayWorker extends BaseWorker {
    
    public static final String TAG = "BaseJsonArrayWorker";

    public BaseJsonArrayWorker(final Context context) {
        super(context);
    }

    @Override
    public abstract String getUrl(final Bundle extras);

    @Override
    public Bundle parseJson(final String jsonResponse, final Bundle extras) {
        Bundle bundle = null;
        try {
            JSONArray response = new JSONArray(jsonResponse);
            bundle = parseJson(response, extras);
        } catch (JSONException e) {
        }
        return bundle;
    }

    /**
     * Returns the result bundle, or null to signal failure.
     */
    public abstract Bundle parseJson(final JSONArray jsonResponse, final Bundle extras);
}
