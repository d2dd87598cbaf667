package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker (play-services-analytics, not served): each hit sent is
 * completed with the tracker's fields (tracking id, screen name), kept in memory and logged.
 */
public class Tracker {

    private static final String TAG = "GATracker";

    private final Map<String, String> mFields = new HashMap<>();
    private final List<Map<String, String>> mHits = new ArrayList<>();

    Tracker(String trackingId) {
        mFields.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        mFields.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        set("&ate", enabled ? "1" : "0");
    }

    public void setAnonymizeIp(boolean anonymize) {
        set("&aip", anonymize ? "1" : "0");
    }

    /**
     * The merged hit lacks fields the SDK's tracker adds itself, such as the client id (&cid).
     */
    public void send(Map<String, String> params) {
        final Map<String, String> hit = new HashMap<>(mFields);
        hit.putAll(params);
        synchronized (mHits) {
            mHits.add(hit);
        }
        Log.i(TAG, "hit " + hit);
    }

    /**
     * The hits sent so far.
     */
    public List<Map<String, String>> getHits() {
        synchronized (mHits) {
            return new ArrayList<>(mHits);
        }
    }
}
