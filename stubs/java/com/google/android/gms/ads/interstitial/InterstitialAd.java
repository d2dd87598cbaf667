package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for play-services-ads' InterstitialAd (absent from the served 19.0.1). There is no ad
 * network here: every load ends in onAdFailedToLoad with "no fill" (code 3), as a real load does
 * when no ad is served.
 */
public abstract class InterstitialAd {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        // Calls back at once, inside load, and ignores the context and request; the SDK's load
        // answers later, on the main thread.
        callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill for " + adUnitId, "com.google.android.gms.ads"));
    }

    public abstract String getAdUnitId();

    public abstract void show(android.app.Activity activity);
}
