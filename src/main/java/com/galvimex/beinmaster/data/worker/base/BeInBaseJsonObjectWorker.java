/*
 * Turns a raw response string into a JSONObject and hands it to the subclass's object-level
 * parser, so subclasses never parse strings themselves. parseJson returns null when the response
 * is not a JSON object, such as a top-level array. It also returns null when the subclass parser
 * throws a JSONException.
 */
package com.galvimex.beinmaster.data.worker.base;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BeInBaseJsonObjectWorker extends BeInBaseWorker {

	public static final String TAG = "BeInBaseJsonObjectWorker";

	public BeInBaseJsonObjectWorker(Context context) {
		super(context);
	}

	public abstract Bundle parseJson(JSONObject jsonObject, Bundle resultBundle);

	@Override
	public abstract String getUrl(Bundle bundle);

	@Override
	public Bundle parseJson(String jsonString, Bundle bundle) {
		Bundle results = null;
		try {
			JSONObject object = new JSONObject(jsonString);
			results = parseJson(object, bundle);
		} catch (JSONException e) {
			// invalid JSON yields a null result
		}

		return results;
	}
}
