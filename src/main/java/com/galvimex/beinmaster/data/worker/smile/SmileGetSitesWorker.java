/*
 * Requests the fixed "sites" path through the base worker and passes the body on unparsed.
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;
import android.os.Bundle;

/**
 * Fetches the list of sites; RESULT holds the answer as it came (the sites JSON), which SiteContainer
 * reads.
 */
public class SmileGetSitesWorker extends BaseSmileGetWorker {

	public static final String PATH_SITES = "sites";

	public SmileGetSitesWorker(Context context) {
		super(context);
	}

	@Override
	protected String getPath(Bundle params) {
		return PATH_SITES;
	}

	@Override
	public Bundle parseJson(String json, Bundle result) {
		// The key is upper-case "RESULT", unlike the "result" key of the other workers.
		result.putString("RESULT", json);
		return result;
	}
}
