/*
 * getPath turns the "league" menu item's value into the slug of a taxonomy query for the current
 * site. The base worker sends the request, and parseJson turns the answer into one Taxonomy with
 * SmileRxParser.
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.api.smile.SmileRxParser;
import com.galvimex.beinmaster.bo.menu.MenuItem;
import com.galvimex.beinmaster.bo.menu.Taxonomy;

import java.util.Locale;

/**
 * Fetches the taxonomy of a menu item ("league" in the params) by its slug, for the current site;
 * "result" holds it (a taxonomy built from nothing when none matches).
 */
public class GetTaxonomyDataWorker extends BaseSmileGetWorker {

	public static final String PATH_TAXONOMY = "taxonomies?slug=%s&site=%s&type=1";

	public GetTaxonomyDataWorker(Context context) {
		super(context);
	}

	@Override
	protected String getPath(Bundle params) {
		final MenuItem item = params.getParcelable("league");
		return String.format(Locale.ENGLISH, PATH_TAXONOMY, item != null ? item.value : null, getSiteId(mContext));
	}

	@Override
	public Bundle parseJson(String json, Bundle result) {
		Taxonomy taxonomy = null;
		// A parse failure is only logged, so taxonomy stays null.
		try {
			taxonomy = SmileRxParser.PARSE_SMILE_TAXONOMY.apply(json);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Parse json error", e);
		}
		// The key is always set, holding null when parsing failed.
		result.putParcelable("result", taxonomy);
		return result;
	}
}
