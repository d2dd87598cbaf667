/*
 * Does its work inside start instead of building a URL. It fetches the site's video tags, then
 * blocks on one videos request per tag, in turn. getUrl and parseJson do nothing useful for this
 * worker.
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.foxykeep.datadroid.interfaces.Worker;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.menu.Taxonomy;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The main videos grouped by the video tags of the site: "result" maps each tag's name to its
 * videos, in the order the tags come; tags without videos are left out, and a tag whose videos
 * can't be had counts as one without.
 */
public class GetVideosByTagsWorker implements Worker {

	private static final String TAG = GetVideosByTagsWorker.class.getSimpleName();

	public GetVideosByTagsWorker(Context context) {
	}

	@Override
	public Bundle start(Bundle extras) {
		// A LinkedHashMap keeps tags in arrival order; a repeated tag name overwrites the earlier
		// videos but keeps its first position.
		final LinkedHashMap<String, ArrayList<Article>> videos = new LinkedHashMap<>();
		final String siteId = PreferenceHelper.getSiteId();
		try {
			// A failure fetching the tags themselves ends the whole run with null.
			for (Taxonomy tag : BeinApi.getSmileApiManager().getVideosTags(siteId).blockingGet()) {
				ArrayList<Article> tagVideos;
				try {
					// A failure for one tag is swallowed, so the other tags are still fetched.
					tagVideos = BeinApi.getSmileApiManager().getVideosByTaxonomy(siteId, tag.id).blockingGet();
				} catch (Exception e) {
					tagVideos = new ArrayList<>();
				}
				if (!tagVideos.isEmpty()) {
					videos.put(tag.name, tagVideos);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "video tags", e);
			return null;
		}
		final Bundle result = new Bundle();
		// Stored as a Serializable, so the receiver must cast it back to a map.
		result.putSerializable("result", videos);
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
