/*
 * Converts an article body inside start rather than through a request. It blocks until
 * HandleArticleHelper's conversion finishes, using the application's tracking id. getUrl and
 * parseJson are not used for this worker.
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbeinsports_v2.MelsazaBeinApplication;
import com.galvimex.andbeinsports_v2.fragment.article.HandleArticleHelper;
import com.foxykeep.datadroid.interfaces.Worker;

/**
 * Resolves the embed markers ("[[...]]") of an article body ("text") into HTML, as the detail
 * screens show it; "result" holds the body (unchanged when it has none).
 */
public class HandleNewsDetailBody implements Worker {

	public HandleNewsDetailBody(Context context) {
	}

	@Override
	public Bundle start(Bundle extras) {
		// A null extras or a missing "text" gives a null result without calling the helper.
		final String body = extras != null ? extras.getString("text") : null;
		final Bundle result = new Bundle();
		result.putString("result", body == null ? null
				: HandleArticleHelper.handleNews(body, MelsazaBeinApplication.getInstance().getTrackingId()).blockingGet());
		return result;
	}

	@Override
	public String getUrl(Bundle extras) {
		return null;
	}

	@Override
	public Bundle parseJson(String jsonResponse, Bundle extras) {
		return extras;
	}
}
