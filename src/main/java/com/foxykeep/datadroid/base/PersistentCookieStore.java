/*
 * Wraps the in-memory store of a JDK CookieManager and mirrors every add and remove to a private
 * SharedPreferences file, as one JSON string per cookie. The constructor reads that file back,
 * skipping expired cookies and removing entries it cannot parse. getInstance hands out the one
 * instance built on the application context, and all store methods are synchronized on it.
 */
package com.foxykeep.datadroid.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cookie store kept in memory and written to the app's preferences, so a session cookie outlives
 * the process. One instance per process.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS = "datadroid_cookies";

    private static PersistentCookieStore sInstance;

    /**
     * Holds the live cookies that get and the other reads answer from; the preferences file is
     * only read back in the constructor.
     */
    private final CookieStore mStore = new CookieManager().getCookieStore();
    private final SharedPreferences mPrefs;

    public static synchronized PersistentCookieStore getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new PersistentCookieStore(context.getApplicationContext());
        }
        return sInstance;
    }

    private PersistentCookieStore(final Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Each value is the JSON object written by add.
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            try {
                final JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                final HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                // A missing max age falls back to -1, which HttpCookie never treats as expired, so
                // such cookies are always reloaded.
                cookie.setMaxAge(json.optLong("maxAge", -1));
                cookie.setSecure(json.optBoolean("secure"));
                cookie.setVersion(json.optInt("version"));
                if (!cookie.hasExpired()) {
                    mStore.add(new URI(json.getString("uri")), cookie);
                }
            } catch (Exception e) {
                // Any bad entry, such as text that isn't JSON, a missing name, value or uri, or an
                // unparsable URI, is removed so it is not read again.
                mPrefs.edit().remove(entry.getKey()).apply();
            }
        }
    }

    /**
     * Example: domain ".x", path "/", name "sid" and host "h" give ".x|/|sid|h"; a null domain or
     * path appears as "null", and one cookie added for two hosts is stored twice.
     */
    private static String key(final URI uri, final HttpCookie cookie) {
        return cookie.getDomain() + "|" + cookie.getPath() + "|" + cookie.getName() + "|" + (uri == null ? "" : uri.getHost());
    }

    @Override
    public synchronized void add(final URI uri, final HttpCookie cookie) {
        // Memory is updated first, so a JSON failure still leaves the cookie in use for this
        // process.
        mStore.add(uri, cookie);
        try {
            final JSONObject json = new JSONObject();
            // A null uri is stored as an empty string.
            json.put("uri", uri == null ? "" : uri.toString());
            json.put("name", cookie.getName());
            json.put("value", cookie.getValue());
            json.put("domain", cookie.getDomain());
            json.put("path", cookie.getPath());
            json.put("maxAge", cookie.getMaxAge());
            json.put("secure", cookie.getSecure());
            json.put("version", cookie.getVersion());
            // apply writes to disk in the background without blocking the caller.
            mPrefs.edit().putString(key(uri, cookie), json.toString()).apply();
        } catch (JSONException e) {
            // kept in memory only
        }
    }

    @Override
    public synchronized List<HttpCookie> get(final URI uri) {
        return mStore.get(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        return mStore.getCookies();
    }

    @Override
    public synchronized List<URI> getURIs() {
        return mStore.getURIs();
    }

    @Override
    public synchronized boolean remove(final URI uri, final HttpCookie cookie) {
        // Removes the stored copy by the same key as add, so the uri's host must match the one add
        // was given.
        mPrefs.edit().remove(key(uri, cookie)).apply();
        return mStore.remove(uri, cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        // Empties the whole preferences file as well as memory.
        mPrefs.edit().clear().apply();
        return mStore.removeAll();
    }
}
