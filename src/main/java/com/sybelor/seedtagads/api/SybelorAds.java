package com.sybelor.seedtagads.api;

import android.content.Context;

import bidding.BidResponse;

import util.AdCallback;

public final class SybelorAds {
    /**
     * One shared manager serves every layout in the process.
     */
    static AdsManager manager = new AdsManager();

    /**
     * Gets the builder for the SDK settings.
     * @return AdsBuilder object.
     */
    public static AdsBuilder getSettings(){
        return manager.createBuilder();
    }
    /**
     * Marks the manager ready; ads queued through loadAd wait until this is called.
     */
    public static void release(){
        manager.markReady();
    }
    static void loadAd(AdCallback<BidResponse, Void> onLoaded){
        // The callback runs only once the manager is ready.
        manager.whenReady(onLoaded);
    }

    /**
     * SDK initialization.
     * @param c The application context.
     */
    public static void init(Context c){
        manager.init(c);
    }

    /**
     * Whether the SDK is ready to use.
     * @return The state of SDK readiness.
     */
    public static boolean isReady(){
        return manager.isReady();
    }

    /**
     * Whether the SDK config is already set up.
     * @return Boolean value.
     */
    public static boolean isEnabled(){
        return manager.isConfigFetched();
    }
}
