/*
 * Holds a username, password and device token from construction and writes them as one JSON object
 * on each call to toJson.
 */
package com.galvimex.beinmaster.data.worker.catchup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON body of an entitlement token request: the account's credentials and its device token.
 */
public class JWTRequestBody {

	private final String username;
	private final String password;
	private final String deviceToken;

	public JWTRequestBody(String username, String password, String deviceToken) {
		this.username = username;
		this.password = password;
		this.deviceToken = deviceToken;
	}

	public String toJson() throws JSONException {
		final JSONObject json = new JSONObject();
		// org.json's put with a null value removes the key, so a null credential is left out of
		// the body.
		json.put("username", username);
		json.put("password", password);
		json.put("device_token", deviceToken);
		return json.toString();
	}
}
