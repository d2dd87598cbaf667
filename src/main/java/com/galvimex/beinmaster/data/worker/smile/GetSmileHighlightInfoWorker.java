/*
 * Fetches one Smile content item by id for the current site and parses the whole reply into a
 * single Article under "RESULT".
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.bo.smile.Article;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSmileHighlightInfoWorker extends BaseSmileGetWorker {
	public static final String PATH_CONTENTS = "contents/%s?site=%s";

	public GetSmileHighlightInfoWorker(Context context) {
		super(context);
	}

	@Override
	protected String getPath(Bundle params) {
		String id = params.getString("ID");
		String siteId = getSiteId(mContext);
		// With "ID" 42 and site 7 the path is "contents/42?site=7".
		return String.format(Locale.ENGLISH, PATH_CONTENTS, id, siteId);
	}

	@Override
	public Bundle parseJson(String json, Bundle bundle) {

		try {
			JSONObject jobject = new JSONObject(json);
			Article article = new Article(mContext, jobject);

			// On a parse failure nothing is stored, so "RESULT" reads null.
			bundle.putParcelable("RESULT", article);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bundle;
	}
}
