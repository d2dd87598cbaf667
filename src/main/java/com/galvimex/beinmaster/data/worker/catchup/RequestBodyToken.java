/*
 * Reads the token out of an answer's JSON once, at construction, and hands it out unchanged.
 */
package com.galvimex.beinmaster.data.worker.catchup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The token of an entitlement answer; its "token" key is required.
 */
public class RequestBodyToken {

	private final String token;

	public RequestBodyToken(JSONObject jsonObject) throws JSONException {
		token = jsonObject.getString("token");
	}

	public String getToken() {
		return token;
	}
}
