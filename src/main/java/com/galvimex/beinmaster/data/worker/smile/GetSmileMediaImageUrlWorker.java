/*
 * Fetches the "url" field for a Smile media item at the fixed "1200x800" thumbor path and stores
 * it under "result"; the media id comes from "ID".
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.helpers.HttpRequestHelper;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSmileMediaImageUrlWorker extends BaseSmileGetWorker {

	public static final String PATH = "media/%s/thumbor/1200x800";
	public static final String URL = "url";

	public GetSmileMediaImageUrlWorker(Context context) {
		super(context);
	}

	@Override
	protected String getPath(Bundle params) {
		String id = params.getString("ID");
		return String.format(Locale.ENGLISH, PATH, id);
	}

	@Override
	public Bundle parseJson(String json, Bundle result) {
		try {
			JSONObject jobject = new JSONObject(json);
			String imageUrl = HttpRequestHelper.getString(jobject, URL);

			// On a parse failure nothing is stored, so "result" reads null.
			result.putString("result", imageUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
