package com.sybelor.seedtagads.api;

import androidx.annotation.NonNull;

import adslot.AdSlotListener;

/**
 * Internal class used to populate the Ads API.
 *
 */
public class AdsBuilder {

    /**
     * Every call on this builder goes to this one request manager.
     */
    AdsRequestManager manager;

    AdsBuilder() {
        manager = new AdsRequestManager();
    }

    /**
     * Adds a layout to the ads manager.
     *
     * @param layout SybelorAdsLayout to add
     */
    public AdsBuilder addLayout(@NonNull SybelorAdsLayout layout) {
        // Null layouts are skipped silently, so chained calls keep going.
        if( layout != null )
            manager.registerLayout(layout);
        return this;
    }

    /**
     * Sets the url that is used as page reference in the bid requests.
     *
     * @param url the reference url
     */
    public AdsBuilder setReferenceUrl(@NonNull String url) {
        // Invalid urls are still stored, marked as invalid, by the manager.
        manager.registerReferenceUrl(url);
        return this;
    }

    /**
     * Sets the listener with the events that must be notified.
     *
     * @param listener AdSlotListener
     */
    public AdsBuilder setListener(AdSlotListener listener) {
        // Only slots registered after this call receive the listener, because each slot captures
        // it when it is created.
        manager.setListener(listener);
        return this;
    }

    /**
     * Start to get the ads.
     */
    public void start() {
        // Nothing is requested until start() is called.
        manager.start2();
    }
}
