/*
 * Gathers account, session and region reads and writes behind static methods that each take a
 * Context. Most methods pass straight through to PreferenceHelper's static accessors and never use
 * the context. The user id, provider id, name and TV-provider resources live in the private
 * "PREFS" file, and setRegion writes the default shared preferences. Writes made here use apply,
 * so they are queued to disk while later reads in the same process see them at once.
 */
package com.galvimex.beinmaster.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.init.Regions;
import com.galvimex.beinmaster.bo.us.AdobePassResource;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Account and region state for the workers and the splash, read with the caller's context. Values
 * that PreferenceHelper already keeps are read and written through it, so both see the same
 * entries; the others live in the same private "PREFS" file.
 */
public class AccountHelper {

    private static final String PREFS = "PREFS";

    private static final String USER_ID = "user_id";
    private static final String PROVIDER_ID = "provider_id";
    private static final String NAME = "name";
    private static final String ADOBE_PASS_RESOURCES = "adobe_pass_resources";

    /**
     * Opened with MODE_PRIVATE, so only this app's processes can read the file.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // region and language

    public static String getRegion(Context context) {
        return PreferenceHelper.getRegion(context);
    }

    public static void setRegion(Context context, String region) {
        // Writes the default shared preferences under the region key resource, not the "PREFS"
        // file.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_key_region), region).apply();
    }

    /**
     * The region value used in live score requests (see AppHelper.getLSMRegion).
     */
    public static String getRegionCode(Context context) {
        // The context is not used; the value comes from AppHelper alone.
        return AppHelper.getLSMRegion();
    }

    /**
     * The language the user or the region chose; "" when none was saved.
     */
    public static String getDefaultValue(Context context) {
        return PreferenceHelper.getLanguage(context);
    }

    public static void setLanguage(Context context, String language) {
        PreferenceHelper.setLanguage(language);
    }

    /**
     * Region found by geo-location; its ordinal, or -1 when none was saved.
     */
    public static int getSavedLocationOrdinal(Context context) {
        return PreferenceHelper.getLastRegion();
    }

    public static void saveLocation(Context context, Regions location) {
        PreferenceHelper.saveLatestRegion(location);
    }

    /**
     * Region the user picked in the region dialog; its ordinal, or -1 when none was picked.
     */
    public static int getSavedRegionOrdinal(Context context) {
        return PreferenceHelper.getPermanentRegion();
    }

    public static void saveSelectedRegion(Context context, Regions region) {
        PreferenceHelper.savePermanentRegion(region);
    }

    public static void setLocationName(Context context, String locationName) {
        PreferenceHelper.setLocationRegion(locationName);
    }

    /**
     * Region of the account last logged in; "" when none.
     */
    public static String getLastAccount(Context context) {
        return PreferenceHelper.getLoginRegion();
    }

    // session

    public static void setSsoEnabled(Context context, boolean enabled) {
        // Writes the same login flag as setLoggedIn, so whichever of the two runs last decides it.
        PreferenceHelper.setIsLogin(enabled);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        PreferenceHelper.setIsLogin(loggedIn);
    }

    public static String getAuthToken(Context context) {
        return PreferenceHelper.getAuthToken();
    }

    public static void setAuthToken(Context context, String authToken) {
        PreferenceHelper.setAuthToken(authToken);
    }

    /**
     * Returns the same stored value as getDeviceToken.
     */
    public static String getDeviceAuthToken(Context context) {
        return PreferenceHelper.getDeviceToken();
    }

    public static void setDeviceAuthToken(Context context, String deviceToken) {
        PreferenceHelper.setDeviceToken(deviceToken);
    }

    public static String getDeviceToken(Context context) {
        return PreferenceHelper.getDeviceToken();
    }

    /**
     * A device login can renew the session only with a stored device token.
     */
    public static boolean canRefresh(Context context) {
        // A null or empty token both give false.
        return !TextUtils.isEmpty(getDeviceAuthToken(context));
    }

    public static void logout(Context context) {
        PreferenceHelper.logout();
    }

    public static String getUsername(Context context) {
        return PreferenceHelper.getUsername();
    }

    public static String getPassword(Context context) {
        return PreferenceHelper.getPassword();
    }

    public static String getUUID(Context context) {
        // Returns the system's ANDROID_ID, not a generated UUID, so it stays the same across
        // calls.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // account details

    public static String getUserId(Context context) {
        // null when no user id was ever stored.
        return getPrefs(context).getString(USER_ID, null);
    }

    public static void setUserId(Context context, String userId) {
        getPrefs(context).edit().putString(USER_ID, userId).apply();
    }

    public static String getProviderId(Context context) {
        return getPrefs(context).getString(PROVIDER_ID, null);
    }

    public static void setName(Context context, String name) {
        getPrefs(context).edit().putString(NAME, name).apply();
    }

    public static void setProductId(Context context, String productId) {
        PreferenceHelper.setProductId(productId);
    }

    /**
     * The site JSON stored with the account, or null.
     */
    public static String getSiteIdFromAccount(Context context) {
        return PreferenceHelper.getSiteId();
    }

    /**
     * The TV-provider resources stored with the account; empty when none.
     */
    public static ArrayList<AdobePassResource> getAdobePassResources(Context context) {
        // The stored value is a JSON array text of resource objects.
        final ArrayList<AdobePassResource> resources = new ArrayList<>();
        final String stored = getPrefs(context).getString(ADOBE_PASS_RESOURCES, null);
        if (stored != null) {
            try {
                final JSONArray array = new JSONArray(stored);
                // Parsing stops at the first element that is not an object. A stored [object, 5,
                // object] returns only the first resource, keeping what was read before the error.
                for (int i = 0; i < array.length(); i++) {
                    resources.add(new AdobePassResource(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                // nothing usable stored
            }
        }
        return resources;
    }
}
