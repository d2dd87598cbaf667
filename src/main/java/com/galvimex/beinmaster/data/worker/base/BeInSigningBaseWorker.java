/*
 * Signs requests and builds GET-style URLs with a query string made from the subclass's params.
 * RequestSigner produces the headers from the client id, stored as a string resource, and a secret
 * key the subclass chooses per request. After parsing, the response text is checked for a session
 * error, and the result bundle is flagged when the user has been logged out.
 */
package com.galvimex.beinmaster.data.worker.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.galvimex.beinmaster.AppResources;
import com.galvimex.signing.RequestSigner;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

public abstract class BeInSigningBaseWorker extends BeInBaseWorker {

	public static final String AND = "&";
	public static final String QUESTION_MARK = "?";
	public static final String EQUALS = "=";

	public BeInSigningBaseWorker(Context context) {
		super(context);
	}

	@Override
	public List<Header> getHeaders(String url, Bundle requestBundle, List<NameValuePair> params) {

		return RequestSigner.signRequest(url, params, getClientId(), getSecretKey(requestBundle));
	}

	@Override
	protected Bundle addResultAfterParsing(Bundle bundle, String jsonString) {
		boolean isLoggedOut = CommunicationHelper.handleSessionError(mContext, jsonString);
		if (isLoggedOut) {
			// The flag is added only when true, so readers must treat a missing key as not logged
			// out.
			bundle.putBoolean("IS_LOGGED_OUT", isLoggedOut);
		}
		return bundle;
	}

	protected final String getClientId() {

		return mContext.getString(AppResources.StringResources.nsapi_client_id);
	}

	@Override
	public String getUrl(Bundle data) {
		// Only values are percent-encoded below; names are appended as given.
		String url = getBaseUrl(data);
		String requestParams = null;

		List<NameValuePair> parameters = getParams(data);
		if (parameters != null) {

			StringBuilder builder = new StringBuilder(QUESTION_MARK);
			for (NameValuePair nameValuePair : parameters) {
				try {

					builder.append(nameValuePair.getName());
					builder.append(EQUALS);
					builder.append(RequestSigner.encodeValue(nameValuePair.getValue()));
					builder.append(AND);
				} catch (UnsupportedEncodingException e) {

					Log.e(BeInSigningBaseWorker.class.getSimpleName(), "Bad request param", e);
				}
			}

			requestParams = builder.toString();
			// Drops the trailing "&": pairs (a,1) and (b,2) build "?a=1&b=2&" and become
			// "?a=1&b=2". An empty list leaves just "?", which this turns into "", so the URL
			// stays unchanged.
			requestParams = requestParams.substring(0, requestParams.length() - 1);
		}

		// Null params leave requestParams null, and the base URL is returned alone.
		if (!TextUtils.isEmpty(requestParams)) {

			url += requestParams;
		}

		return url;
	}

	public abstract String getSecretKey(Bundle bundle);
}
