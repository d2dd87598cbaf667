/*
 * Fetches the stream source of a Smile media item whose id comes from "ID", and stores it as a
 * VideoStream under "result".
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.bo.smile.VideoStream;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSmileMediaStreamUrl extends BaseSmileGetWorker {

	public static final String PATH = "media/%s/stream-source-url";

	public GetSmileMediaStreamUrl(Context context) {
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
			VideoStream videoStream = new VideoStream(jobject);

			// A parse failure leaves "result" unset, so callers read null.
			result.putParcelable("result", videoStream);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
