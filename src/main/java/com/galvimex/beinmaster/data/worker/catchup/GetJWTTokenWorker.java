/*
 * Requests a JWT by POSTing the stored account's username, password and device token as JSON to a
 * fixed entitlement endpoint, with a fixed access-token header. The response is read either as an
 * error object, stored as a JWTError, or as a token extracted by RequestBodyToken. Either one is
 * written into the incoming bundle, which is returned.
 */
package com.galvimex.beinmaster.data.worker.catchup;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.data.worker.base.BeInBasePostWorker;
import com.galvimex.beinmaster.helpers.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class GetJWTTokenWorker extends BeInBasePostWorker {

	private static final String url = "https://client.example/api/entitlement/v1/app";
	private Context mContext;

	public GetJWTTokenWorker(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public List<NameValuePair> getParams(Bundle bundle) {
		// There are no form params; the request body comes entirely from getEntity.
		return null;
	}

	@Override
	public String getUrl(Bundle bundle) {
		return url;
	}

	@Override
	public Bundle parseJson(String jsonString, Bundle bundle) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			// A top-level "error" object takes precedence, and the token is read only when it is
			// absent.
			JSONObject errorObject = jsonObject.optJSONObject("error");
			if (errorObject != null) {

				// JWTError's constructor throws if code, message or user_message is missing, which
				// lands in the catch below and leaves no error entry.
				bundle.putParcelable("error_result", new JWTError(errorObject));
			} else {
				bundle.putString("result", new RequestBodyToken(jsonObject).getToken());
			}

		} catch (JSONException e) {

			// On any parse failure the bundle is returned without "result" or "error_result", so
			// callers must check for both keys.
			Log.e(GetJWTTokenWorker.class.getSimpleName(), "Parse json response error", e);
		}

		return bundle;
	}

	@Override
	public List<Header> getHeaders(String url, Bundle bundle, List<NameValuePair> params) {
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("Magine-AccessToken", "YOUR_ACCESS_TOKEN"));
		return headers;
	}

	@Override
	public HttpEntity getEntity(Bundle bundle, List<NameValuePair> params) {

		StringEntity result = null;
		try {
			JWTRequestBody requestBody = new JWTRequestBody(AccountHelper.getUsername(mContext), AccountHelper.getPassword(mContext), AccountHelper.getDeviceToken(mContext));

			result = new StringEntity(requestBody.toJson(), "UTF-8");
			// Marks the body as application/json.
			result.setContentType(ContentType.APPLICATION_JSON.getMimeType());
		} catch (Exception e) {
			// Any failure while building the body makes getEntity return null.
			Log.e(GetJWTTokenWorker.class.getSimpleName(),
					"Create json request error", e);
		}

		return result;
	}
}
