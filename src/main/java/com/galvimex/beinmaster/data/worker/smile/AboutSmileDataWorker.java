/*
 * Fetches one block of "about" content from the Smile service and wraps the first entry of its
 * "hydra:member" array in an AboutSmile. The caller passes an AboutDataType ordinal under
 * "about_data_type". getUrl maps that ordinal back to the enum and lets AboutDataHelper build the
 * address, and parseJson stores the object under "result".
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.bo.about.AboutDataType;
import com.galvimex.beinmaster.bo.about.AboutSmile;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;
import com.galvimex.beinmaster.helpers.AboutDataHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutSmileDataWorker extends BeInBaseWorker {

	protected static final String ABOUT_DATA = "hydra:member";

	public AboutSmileDataWorker(Context context) {
		super(context);
	}

	@Override
	public String getUrl(Bundle params) {
		int ordinal = params.getInt("about_data_type");
		// The int must be a valid ordinal of AboutDataType; a missing key reads as 0, the first
		// constant.
		AboutDataType dataType = AboutDataType.values()[ordinal];
		return AboutDataHelper.getAboutSmileUrl(mContext, dataType);
	}

	@Override
	public Bundle parseJson(String json, Bundle result) {
		AboutSmile about = null;
		try {
			JSONObject jobject = new JSONObject(json);

			JSONArray array = jobject.optJSONArray(ABOUT_DATA);
			if (array != null) {
				// Only the first entry is used; an empty array makes getJSONObject throw, which is
				// caught below and leaves about null.
				about = new AboutSmile(array.getJSONObject(0));
			}
		} catch (JSONException e) {
			Log.e(AboutSmileDataWorker.class.getSimpleName(), "Parse json error", e);
		}
		// "result" is always written, and holds null when the key is absent or the JSON fails to
		// parse.
		result.putParcelable("result", about);
		return result;
	}

}
