/*
 * Parent of the tennis result types, giving each of them access to the "@attributes" child of its
 * JSON object.
 */
package com.galvimex.beinmaster.bo.opta.tennis_results;

import org.json.JSONObject;

public abstract class BaseTennisResult {

	public static final String ATTRIBUTES = "@attributes";

	protected JSONObject getAttributes(JSONObject jcategory) {
		return jcategory.optJSONObject(ATTRIBUTES);
	}
}
