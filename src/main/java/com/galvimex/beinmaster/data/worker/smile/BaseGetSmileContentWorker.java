/*
 * Base for paged content listings from the Smile "contents" endpoint; subclasses only choose the
 * content type. getParams builds the query: site, type, fixed status and channel filters, paging,
 * newest first and an optional category. getUrl turns that list into a query string on the base
 * URL, and parseJson turns each "hydra:member" entry into an Article. The base start calls
 * getParams again for the request itself, so the site and taxonomy lookups run twice per request.
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galvimex.beinmaster.bo.smile.Article;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseGetSmileContentWorker extends BaseSmileGetWorker {

	public static final String PATH_GET_CONTENT = "contents";

	private static final String ARTICLES = "hydra:member";
	protected static final String TYPE_NEWS = "1";
	protected static final String TYPE_PHOTOS = "2";
	protected static final String TYPE_VIDEOS = "3";

	public BaseGetSmileContentWorker(Context context) {
		super(context);
	}

	@Override
	protected String getPath(Bundle params) {
		return PATH_GET_CONTENT;

	}

	@Override
	public List<NameValuePair> getParams(Bundle params) {
		// Missing "page" or "limit" keys read as 0 and are sent as "0".
		int page = params.getInt("page");
		int limit = params.getInt("limit");
		String contentType = getContentType();

		String siteId = getSiteId(mContext);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("site", siteId));
		nameValuePairs.add(new BasicNameValuePair("siteView", siteId));
		nameValuePairs.add(new BasicNameValuePair("type", contentType));
		nameValuePairs.add(new BasicNameValuePair("status", "5"));
		nameValuePairs.add(new BasicNameValuePair("channels", "2"));
		nameValuePairs.add(new BasicNameValuePair("itemsPerPage", "" + limit));
		nameValuePairs.add(new BasicNameValuePair("page", "" + page));
		nameValuePairs.add(new BasicNameValuePair("order[publishedAt]", "desc"));

		String categoryName = params.getString("categoryId");
		// With a category, its id is looked up first; "category[children]=1" is added even when
		// that lookup returns null, so the filter can go out without an id.
		if (!TextUtils.isEmpty(categoryName)) {
			String taxosValue = getTaxonomyId(params, categoryName);
			if (taxosValue != null) {
				nameValuePairs.add(new BasicNameValuePair("category[id][]", taxosValue));
			}
			nameValuePairs.add(new BasicNameValuePair("category[children]", "1"));
		}

		return nameValuePairs;
	}

	@Override
	public String getUrl(Bundle params) {
		// Names and values are appended as given and joined by '&'; with page 2 and limit 10 the
		// query ends "...&itemsPerPage=10&page=2&order[publishedAt]=desc".
		StringBuilder url = new StringBuilder(super.getUrl(params));

		List<NameValuePair> queryParams = getParams(params);

		if (!queryParams.isEmpty()) {
			url.append("?");
			int size = queryParams.size();
			for (int i = 0; i < size; i++) {
				NameValuePair param = queryParams.get(i);
				url.append(param.getName()).append("=").append(param.getValue());
				if (i < size - 1) {
					url.append("&");
				}
			}
		}
		return url.toString();
	}

	protected abstract String getContentType();

	/**
	 * A list, possibly empty, is always stored under "result", both when the array is missing and
	 * when the JSON fails to parse.
	 */
	@Override
	public Bundle parseJson(String json, Bundle result) {
		ArrayList<Article> articles = new ArrayList<Article>();
		try {
			JSONObject jobject = new JSONObject(json);

			JSONArray array = jobject.optJSONArray(ARTICLES);
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					Article article = new Article(mContext, object);
					articles.add(article);
				}
			}
		} catch (JSONException e) {
			Log.e(LOG_TAG, "Parse json error", e);
		}
		result.putParcelableArrayList("result", articles);
		return result;
	}

}
