/*
 * Fetches media details from Smile, where "ID" holds a path rather than a bare id and the base URL
 * is put in front of it. parseJson stores the thumbnail URL from the nested "context" object under
 * "result". It stores the "provider" field under "TYPE".
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.helpers.HttpRequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSmileMediaInfoWorker extends BaseSmileGetWorker {

	public static final String THUMBNAIL = "thumbnail_url";
	public static final String CONTEXT = "context";
	public static final String PROVIDER = "provider";

	public GetSmileMediaInfoWorker(Context context) {
		super(context);
	}

	@Override
	protected String getPath(Bundle params) {
		// The base getUrl drops one leading slash, so "/media/5" becomes base + "media/5".
		return params.getString("ID");
	}

	@Override
	public Bundle parseJson(String json, Bundle result) {
		try {
			JSONObject jobject = new JSONObject(json);

			JSONObject contextObject = jobject.optJSONObject(CONTEXT);
			String imageUrl = HttpRequestHelper.getString(contextObject, THUMBNAIL);
			String type = HttpRequestHelper.getString(jobject, PROVIDER);

			result.putString("result", imageUrl);
			result.putString("TYPE", type);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
