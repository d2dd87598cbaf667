/*
 * Keeps a static list of AdView objects: registerAndStart adds a view and starts it, and
 * destroyAll destroys each one and empties the list.
 */
package com.sybelor.seedtagads.api;

import java.util.ArrayList;

import util.AdView;

public final class AdsViewRegistry {

    public static ArrayList<AdView> activeViews = new ArrayList<>();

    public static void destroyAll() {

        for (final AdView adView : activeViews) {
            adView.destroy();
        }
        activeViews.clear();
    }

    public static void registerAndStart(AdView adView) {
        activeViews.add(adView);
        // indexOf returns the first equal entry; a view registered twice stays listed twice and is
        // destroyed twice.
        AdsViewRegistry.activeViews.get(AdsViewRegistry.activeViews.indexOf(adView)).start();
    }
}
