/*
 * Turns a raw JSON response string into a JSONObject and passes it to the subclass's object-based
 * parseJson, so subclasses of the POST signing worker only handle parsed objects.
 */
package com.galvimex.signing.workers;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SigningBasePostJsonObjectWorker extends SigningBasePostWorker {

    public SigningBasePostJsonObjectWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String json, Bundle bundle) {
        Bundle result = null;
        try {
            // Malformed JSON is swallowed by the empty catch, and the method returns null instead
            // of throwing.
            result = parseJson(new JSONObject(json), bundle);
        } catch (JSONException e) {
        }
        return result;
    }

    public abstract Bundle parseJson(JSONObject json, Bundle inputData);
}
