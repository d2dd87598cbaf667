/*
 * Holds app-wide ad state: the application context, an OMID switch, a custom id, a bid config
 * fetched through BidRequester, and a queue of callbacks waiting for that config. init must run
 * first: it stores the context, activates OMID with it, then starts the config fetch. whenReady
 * either runs a callback at once with the stored config or queues it until a successful fetch
 * drains the queue. The ready flag is set only by markReady and does not depend on the config.
 */
package com.sybelor.seedtagads.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import bidding.BidConfig;
import bidding.BidRequester;
import omid.OmidSdk;
import partner.OmidPartner;
import session.AdSession;
import settings.AdSettings;
import util.BidCallback;
import util.Callback;

/**
 * Implementation of the Ads Manager singleton.
 *
 */

final class AdsManager {
    private boolean ready;
    private BidConfig config;
    /**
     * Callbacks queued while config is null; the list is swapped for an empty one on a successful
     * fetch before they are run.
     */
    private ArrayList<Callback<BidConfig, Void>> pendingCallbacks;
    private Context context;
    boolean omidEnabled;
    String customId;
    private boolean configFetched;

    public static OmidPartner omidPartner;

    AdsManager() {
        new AdSession();
        customId = null;
        new AdSettings();
        ready = false;
        config = null;
        pendingCallbacks = new ArrayList<>();
        omidEnabled = true;
        configFetched = false;
    }

    AdsBuilder createBuilder() {
        return new AdsBuilder();
    }

    void markReady() {
        this.ready = true;
    }

    /**
     * Runs on the caller's thread when the config is already present; otherwise the callback waits
     * for the next successful fetchConfig and is not run at all if every fetch fails.
     */
    void whenReady(Callback<BidConfig, Void> callback) {
        if(config == null) {
            pendingCallbacks.add(callback);
        } else {
            callback.onResult(config);
        }
    }

    /**
     * Needs the context from init. A failed activation is only logged, and the partner is still
     * created; if create throws, the trace is printed and omidPartner keeps its earlier value.
     */
    void activateOmid() {
        if(omidEnabled) {
            OmidSdk.activate(this.context);

            if (!OmidSdk.isActive()) {
                Log.println(Log.VERBOSE, "OMID", "OMID SDK failed to activate");
            }

            try {
                omidPartner = OmidPartner.create("sybelor", "1.0");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    void init(Context context) {
        // Keeps the application context rather than the passed one, so this long-lived manager
        // does not hold an Activity.
        this.context = context.getApplicationContext();
        activateOmid();
        fetchConfig();
    }

    boolean isReady() {
        return ready;
    }

    boolean isConfigFetched() {
        return configFetched;
    }

    /**
     * A failed fetch is only logged; the stored config and the queued callbacks stay in place.
     */
    void fetchConfig() {
        BidRequester requester = new BidRequester();
        requester.fetch(true, new BidCallback<Exception, BidConfig, Void>() {
            @Override
            public Void onResult(Exception error, BidConfig result) {
                if (error != null || result == null) {
                    Log.e("AdsManager", "Config fetch failed", error);
                    return null;
                }
                // config is set before the queue is drained, so a whenReady call made from inside
                // a callback runs at once instead of joining the list being iterated.
                config = result;
                ArrayList<Callback<BidConfig, Void>> callbacks = pendingCallbacks;
                pendingCallbacks = new ArrayList<>();
                for (Callback<BidConfig, Void> callback: callbacks) {
                    callback.onResult(config);
                }
                return null;
            }
        });
    }
}
