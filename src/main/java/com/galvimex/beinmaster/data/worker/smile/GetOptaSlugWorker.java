/*
 * Reads the "optaslug" field of a Smile taxonomy. getUrl appends the taxonomy path given under
 * "TAXONOMY" to the Smile base URL, and parseJson stores the field under "result".
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.foxykeep.datadroid.helpers.HttpRequestHelper;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOptaSlugWorker extends BeInBaseWorker {

	protected static final String OPTA_SLUG = "optaslug";
	private static final String URL = "%s%s";

	public GetOptaSlugWorker(Context context) {
		super(context);
	}

	@Override
	public String getUrl(Bundle params) {
		String path = params.getString("TAXONOMY");
		// One leading slash is dropped since the base URL ends with '/', so "/taxonomies/12"
		// becomes base + "taxonomies/12".
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		return String.format(Locale.ENGLISH, URL, BaseSmileGetWorker.getSmileBaseUrl(mContext), path);
	}

	@Override
	public Bundle parseJson(String json, Bundle result) {

		String optaslug = null;
		try {

			JSONObject jsonObject = new JSONObject(json);
			optaslug = HttpRequestHelper.getString(jsonObject, OPTA_SLUG);

		} catch (JSONException e) {
			Log.e(GetOptaSlugWorker.class.getSimpleName(), "Parse json error", e);
		}
		// optaslug stays null when the reply is not valid JSON.
		result.putString("result", optaslug);
		return result;
	}

}
