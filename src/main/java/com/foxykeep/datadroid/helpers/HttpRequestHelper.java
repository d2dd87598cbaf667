/*
 * Sits between the workers and CommunicationHelper. execute forwards every argument plus a fixed
 * false final flag. executeForString sends with no credentials and no socket factory and returns
 * the body. getResponseString can first let CommunicationHelper check the body for an expired
 * session. The JSON readers walk a path of nested objects with optJSONObject and read the last key
 * from the object reached.
 */
package com.foxykeep.datadroid.helpers;

import android.content.Context;

import com.foxykeep.datadroid.helpers.CommunicationHelper.ApiException;
import com.foxykeep.datadroid.helpers.CommunicationHelper.REQUEST_TYPE;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * Shortcuts over CommunicationHelper for the workers, and readers of nested JSON values.
 */
public class HttpRequestHelper {

    /**
     * Sends the request without cookies; user and password, when both are set, go in a basic
     * Authorization header.
     */
    public static ApiResponse execute(final Context context, final String url, final REQUEST_TYPE requestType,
            final List<Header> headers, final HttpEntity entity, final String user, final String password,
            final boolean useSocketFactory) throws ApiException {
        return CommunicationHelper.execute(context, url, requestType, headers, entity, user, password,
                useSocketFactory, false);
    }

    /**
     * Sends the request and returns the body of the answer, whatever its status.
     */
    public static String executeForString(final Context context, final String url, final REQUEST_TYPE requestType,
            final List<Header> headers, final HttpEntity entity) throws ApiException {
        // No session check is made on this path.
        return getResponseString(execute(context, url, requestType, headers, entity, null, null, false), context, false);
    }

    /**
     * The body of the answer; with checkSessionError an expired session in it is reported to the
     * application (CommunicationHelper.handleSessionError).
     */
    public static String getResponseString(final ApiResponse response, final Context context, final boolean checkSessionError) {
        if (checkSessionError) {
            // Runs before the body is returned; the body itself is returned unchanged either way.
            CommunicationHelper.handleSessionError(context, response.responseMessage);
        }
        return response.responseMessage;
    }

    /**
     * The string at the path of keys (each but the last names an object), or null when a step is
     * missing.
     */
    public static String getString(final JSONObject json, final String... keys) {
        final JSONObject parent = getParent(json, keys);
        // keys must hold at least one name; an empty array throws ArrayIndexOutOfBoundsException
        // here.
        final String last = keys[keys.length - 1];
        // isNull catches both a missing key and a JSON null, which optString would turn into the
        // text "null"; numbers come back as text, 5 as "5".
        return parent == null || parent.isNull(last) ? null : parent.optString(last, null);
    }

    /**
     * The int at the path of keys, or 0 when a step is missing.
     */
    public static int getInt(final JSONObject json, final String... keys) {
        final JSONObject parent = getParent(json, keys);
        // optInt also converts numbers and numeric strings, so "12" gives 12 and 12.7 gives 12;
        // anything else gives 0.
        return parent == null ? 0 : parent.optInt(keys[keys.length - 1]);
    }

    private static JSONObject getParent(JSONObject json, final String... keys) {
        // Stops at the first missing object, giving null; with one key the given json is itself
        // the parent.
        for (int i = 0; json != null && i < keys.length - 1; i++) {
            json = json.optJSONObject(keys[i]);
        }
        return json;
    }
}
