/*
 * Carries one platform's update data as raw strings: a current version, a minimum version and an
 * update URL. The two getters parse the version strings into numbers on each call and fall back to
 * zero when a value can't be parsed.
 */
package com.galvimex.beinmaster.bo.config;

import android.util.Log;

import org.json.JSONObject;

public class ForceUpdateBuild {
    public static final String CURRENT_VERSION = "current_version";
    public static final String UPDATE_URL = "update_url";
    public static final String MIN_VERSION = "min_version";

    public final String currentVersion;
    public final String minVersion;
    public final String updateUrl;

    public ForceUpdateBuild(JSONObject item) {
        // optString without a fallback stores an empty string, not null, for a missing key, so the
        // getters then return zero.
        currentVersion = item.optString(CURRENT_VERSION);
        minVersion = item.optString(MIN_VERSION);
        updateUrl = item.optString(UPDATE_URL);
    }

    /**
     * Parses the string as an integer and widens it to float, so "12" gives 12.0f; "1.2" or ""
     * throws NumberFormatException, which is logged, and 0f is returned.
     */
    public float getCurrentVersion() {
        float result = 0f;
        if (currentVersion != null) {
            try {
                result = Integer.valueOf(currentVersion);

            } catch (NumberFormatException e) {
                Log.e(ForceUpdateBuild.class.getSimpleName(), "Bad convert to float version code", e);
            }
        }
        return result;
    }

    /**
     * Returns the parsed integer, for example "40" gives 40; an empty or non-numeric string is
     * logged and gives 0.
     */
    public int getMinVersion() {
        int result = 0;
        if (minVersion != null) {
            try {
                result = Integer.valueOf(minVersion);

            } catch (NumberFormatException e) {
                Log.e(ForceUpdateBuild.class.getSimpleName(), "Bad convert to float version code", e);
            }
        }
        return result;
    }
}
