/*
 * Base for GET requests to the Smile content service: subclasses give a relative path through
 * getPath and a parser through parseJson, and start runs the whole request. start builds the URL
 * from the configured Smile base URL and gathers parameters, headers and entity from the worker
 * hooks. It then sends the request and parses the reply into the caller's own params Bundle.
 * Static helpers resolve the site id, the base URL and a date format, and getTaxonomyId turns a
 * category name into a taxonomy id, calling another worker when needed.
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.foxykeep.datadroid.helpers.ApiResponse;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.smile.SiteContainer;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSmileGetWorker extends BeInBaseWorker {

	public static final String LOG_TAG = BaseSmileGetWorker.class.getSimpleName();

	public static final boolean IS_INTEGRATION = false;

	public static final String PARAM_AUTHORIZATION = "Authorization";
	public static final String BEARER_TOKEN = "Bearer ";

	public static final int GEO_ERROR_CODE = 403;

	public BaseSmileGetWorker(Context context) {
		super(context);
	}

	@Override
	public List<Header> getHeaders(String url, Bundle params, List<NameValuePair> nameValuePairs) {
		List<Header> headers = new ArrayList<Header>();
		return headers;
	}

	@Override
	public String getUrl(Bundle params) {
		// One leading slash is dropped because getSmileBaseUrl always ends a set base URL with
		// '/'; both "/contents" and "contents" become base + "contents".
		String path = getPath(params);
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		String url = getSmileBaseUrl(mContext) + path;
		return url;
	}

	@Override
	public Bundle start(Bundle params) {
		boolean enableLogs = mContext.getResources().getBoolean(R.bool.datadroid_enable_logs);
		if (enableLogs) {
			Log.e(TAG, "start " + getClass().getSimpleName());
		}
		try {

			final String url = getUrl(params);
			if (enableLogs) {
				Log.e(TAG, "url " + url);
			}

			String baseUrl = getBaseUrl(params);
			// Headers are built for the base URL when one is given, otherwise for the full request
			// URL.
			String headerUrl = TextUtils.isEmpty(baseUrl) ? url : baseUrl;

			final CommunicationHelper.REQUEST_TYPE requestType = getRequestType();
			final List<NameValuePair> requestParameters = getParams(params);
			final List<Header> headerParameters = getHeaders(headerUrl, params, requestParameters);
			final HttpEntity entity = getEntity(params, requestParameters);
			boolean useSocketFactory = useSocketFactory(params);

			if (enableLogs) {
				if (headerParameters != null && headerParameters.size() != 0) {
					for (Header header : headerParameters) {
						Log.e(TAG, "Header " + header.getName() + " : " + header.getValue());
					}
				}
			}

			final ApiResponse apiResponse = request(url, requestType, headerParameters, requestParameters, entity, useSocketFactory);

			// params may still be null here; a fresh Bundle gives the response code and parsed
			// values somewhere to go.
			if (params == null) {
				params = new Bundle();
			}

			params.putInt("WORKER_RESPONSE_CODE", apiResponse.responseCode);
			// parseJson writes into the same Bundle, so the caller gets back its own input keys
			// plus the response code, the parsed values and the raw body under "json". A null from
			// parseJson or any exception along the way makes start return null.
			Bundle result = parseJson(apiResponse.responseMessage, params);
			if (result == null) {
				return null;
			}
			result.putString("json", apiResponse.responseMessage);
			addResultAfterParsing(result, apiResponse.responseMessage);
			return result;

		} catch (Exception e) {
			Log.e(TAG, "finishing " + e.getMessage());
			return null;
		} finally {
			if (enableLogs) {
				Log.e(TAG, "finishing " + getClass().getSimpleName());
			}
		}

	}

	protected abstract String getPath(Bundle params);

	/**
	 * Returns the site id stored in the account; if the account has none, asks the server.
	 */
	public static String getSiteId(Context ctx) {
		String siteStr = AccountHelper.getSiteIdFromAccount(ctx);
		if (TextUtils.isEmpty(siteStr)) {
			SmileGetSitesWorker worker = new SmileGetSitesWorker(ctx);
			Bundle b = worker.start(null);
			siteStr = b.getString("RESULT");
		}
		String id = null;
		try {
			// The site string, whether it comes from the account or from the sites worker run
			// synchronously above, is a JSON object read by SiteContainer; a parse failure is
			// logged and null is returned.
			id = new SiteContainer(new JSONObject(siteStr)).getSiteId(ctx);
		} catch (JSONException e) {
			Log.e(BaseSmileGetWorker.class.getSimpleName(), "Error json parse", e);
		}
		return id;
	}


	public static String getSmileBaseUrl(Context ctx) {
		String smileBaseUrl = null;
		// Requires the application context to be a MelsazaApplication; the result is null until the
		// app config is loaded.
		Settings appConfig = ((MelsazaApplication) ctx.getApplicationContext()).getInit();
		if (appConfig != null) {
			smileBaseUrl = appConfig.smileUrl;
			// The trailing slash lets paths be appended directly, so a configured ".../api"
			// becomes ".../api/".
			if (smileBaseUrl != null && !smileBaseUrl.endsWith("/")) {
				smileBaseUrl = smileBaseUrl + "/";
			}
		}
		return smileBaseUrl;
	}

	protected String getTaxonomyId(Bundle params, @NonNull String categoryName) {
		String taxonomyId;
		// Names starting with "taxonomy_" or "/taxonomies" already carry the id and are passed to
		// AppHelper.getNumberFromString without any request.
		if (categoryName.startsWith("taxonomy_") || categoryName.startsWith("/taxonomies")) {
			taxonomyId = AppHelper.getNumberFromString(categoryName);
		} else {
			GetSmileCategoryIdByNameWorker categoryIdByNameWorker = new GetSmileCategoryIdByNameWorker(mContext);
			// The lookup runs synchronously with the caller's Bundle and reads its "categoryId".
			// Because start writes into that Bundle, keys such as "WORKER_RESPONSE_CODE" and
			// "json" are added to it. A failed lookup gives null.
			Bundle b = categoryIdByNameWorker.start(params);
			if (b != null) {
				taxonomyId = b.getString("RESULT");
			} else {
				taxonomyId = null;
			}
		}
		return taxonomyId;
	}

	public static SimpleDateFormat getSmileDateFormat() {
		// A new instance is made on each call because SimpleDateFormat keeps mutable state; the
		// English locale keeps parsing independent of the device language.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.ENGLISH);
		return sdf;
	}
}
