/*
 * Fetches content clusters for the current site from the Smile "contentclusters" endpoint and
 * returns them sorted. getPath picks one of three queries: videos when "is_videos" is true, per
 * taxonomy when "categoryId" is set, and the general list otherwise. parseJson builds a
 * ContentCluster for each "hydra:member" entry.
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galvimex.beinmaster.bo.smile.ContentCluster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSmileContentCluster extends BaseSmileGetWorker {

	public static final String HYDRA_MEMBER = "hydra:member";
	/**
	 * Types 1, 2 and 3 select the general, per-taxonomy and video lists; videos are ordered oldest
	 * first, the others newest first.
	 */
	public static final String PATH_CONTENT_CLUSTER = "contentclusters?site=%s&type=1&status=1&order[publishedAt]=desc";
	public static final String PATH_CONTENT_CLUSTER_WITH_CATEGORY = "contentclusters?site=%s&type=2&status=1&order[publishedAt]=desc&taxonomy=%s";
	public static final String PATH_CONTENT_CLUSTER_VIDEOS = "contentclusters?site=%s&type=3&status=1&order[publishedAt]=asc";

	public GetSmileContentCluster(Context context) {
		super(context);
	}

	@Override
	public Bundle parseJson(String json, Bundle result) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray array = jsonObject.optJSONArray(HYDRA_MEMBER);
			if (array != null) {
				ArrayList<ContentCluster> clusters = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					clusters.add(new ContentCluster(array.optJSONObject(i)));
				}
				if (!clusters.isEmpty()) {
					if (clusters.size() > 1) {
						// Sorting follows ContentCluster's own ordering.
						Collections.sort(clusters);
					}
					// "RESULT" is set only when at least one cluster exists, so an empty reply
					// leaves it absent rather than holding an empty list.
					result.putParcelableArrayList("RESULT", clusters);
				}
			}
		} catch (JSONException e) {
			Log.e(GetSmileContentCluster.class.getSimpleName(), "Error parse json", e);
		}
		return result;
	}

	@Override
	protected String getPath(Bundle params) {
		// The site id lookup runs on every call and may itself make a request when the account has
		// none.
		String siteId = getSiteId(mContext);

		String path;
		// The video flag wins over any category.
		if (params.getBoolean("is_videos", false)) {
			path = String.format(Locale.ENGLISH, PATH_CONTENT_CLUSTER_VIDEOS, siteId);
		} else {
			String category = params.getString("categoryId");
			if (!TextUtils.isEmpty(category)) {
				String taxosValue = getTaxonomyId(params, category);
				// A failed taxonomy lookup still sends the category query, with "taxonomy=" left
				// empty.
				if (taxosValue == null) taxosValue = "";
				path = String.format(Locale.ENGLISH, PATH_CONTENT_CLUSTER_WITH_CATEGORY, siteId, taxosValue);
			} else {
				path = String.format(Locale.ENGLISH, PATH_CONTENT_CLUSTER, siteId);
			}
		}
		return path;
	}
}
