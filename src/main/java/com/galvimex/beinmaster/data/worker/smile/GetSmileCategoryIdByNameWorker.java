/*
 * Resolves a category name to its numeric taxonomy id through the Smile "taxonomies" endpoint.
 * getPath puts the name from "categoryId" into a performMappingKey query. parseJson then takes the
 * "@id" of the first match and stores the number under "RESULT".
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.foxykeep.datadroid.helpers.HttpRequestHelper;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSmileCategoryIdByNameWorker extends BaseSmileGetWorker {

	public static final String PATH = "taxonomies?performMappingKey=%s";
	public static final String KEY_HYDRA_MEMBER = "hydra:member";
	public static final String KEY_ID = "@id";

	public GetSmileCategoryIdByNameWorker(Context context) {
		super(context);
	}

	@Override
	protected String getPath(Bundle params) {
		String categoryName = params.getString("categoryId");
		// The name is inserted as given; a null name yields "performMappingKey=null".
		return String.format(Locale.ENGLISH, PATH, categoryName);
	}

	@Override
	public Bundle parseJson(String json, Bundle result) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray array = jsonObject.optJSONArray(KEY_HYDRA_MEMBER);
			// With no match "RESULT" is not set, so callers reading it get null.
			if (array != null && array.length() > 0) {
				JSONObject object = array.optJSONObject(0);
				String taxo = HttpRequestHelper.getString(object, KEY_ID);
				String valueTaxo = AppHelper.getNumberFromString(taxo);
				result.putString("RESULT", valueTaxo);
			}
		} catch (JSONException e) {
			Log.e(GetSmileCategoryIdByNameWorker.class.getSimpleName(), "Error parse json", e);
		}
		return result;
	}

	@Override
	public String getUrl(Bundle params) {
		return super.getUrl(params);
	}

}
