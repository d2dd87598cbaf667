/*
 * Turns registered layouts into ad slots, measures each slot on a background thread, and once
 * every slot is counted sends one combined bid request through the selected BidSource.
 * handleResponse hands each bid entry to the layout whose slot name matches, and refresh loops
 * later re-request single slots on a timer. The slot list, the loadedCount counter (guarded by
 * locking on this manager), referenceUrl and requester are shared by the measuring thread, layout
 * callbacks and refresh callbacks. Each slot captures the listener when it is created, so
 * setListener only reaches layouts registered after it, and start2 should follow all
 * registrations.
 */
package com.sybelor.seedtagads.api;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adslot.AdSlot;
import adslot.AdSlotImpl;
import adslot.AdSlotListener;
import bidding.BidSource;
import bidding.DefaultBidSource;
import bidding.NativeBidProvider;
import bidding.ReferenceBidProvider;
import scheduler.RefreshScheduler;
import util.BidCallback;
import util.ImpressionTracker;
import util.UrlValidator;

/**
 * Implementation of the Ads Manager singleton, with the ads request logic.
 *
 */

class AdsRequestManager {
    /**
     * Slots in registration order; start2 compares loadedCount with its size to know when every
     * slot has been measured.
     */
    private List<AdSlot> adunits = new LinkedList<>();
    private BidSource requester = new DefaultBidSource();
    /**
     * Starts at 1; each added slot takes the current value as its name, so slots are named "1",
     * "2", … with no gaps, because the counter only moves when a slot is added.
     */
    private Integer adunitCounter = 1;
    /**
     * Raised once per slot when its size is known; the combined request is sent by whichever
     * increment makes it equal to adunits.size().
     */
    private Integer loadedCount = 0;
    private String referenceUrl = null;
    /**
     * Last width and height measured by any inImage layout listener; each slot overwrites them.
     */
    private int layoutWidth = 0, layoutHeight = 0;
    private AdSlotListener listener;
    /**
     * Lets only the first inScreen layout become an inScreen slot.
     */
    private boolean inscreenRegistered = false;
    private RefreshScheduler refreshScheduler = new RefreshScheduler();

    /**
     * The same response is parsed again for each slot, so every pass sees the same bidResponses
     * and eventChunk. Example: slots "1" and "2" with bidResponses
     * [{"appAdunitName":"2","bids":[{"productType":"display"}]}] leave slot "1" untouched and give
     * slot "2" its bids array, productType "display" and insertAd.
     */
    private void handleResponse(List<AdSlot> adunits, String response, String error) {
        JSONObject resp;
        JSONArray bidResponses = new JSONArray();
        String eventChunk = "";

        // With an error, no layout is updated; the failure is only logged.
        if (error == null) {
            for (AdSlot adunit: adunits) {
                try {
                    resp = new JSONObject(response);
                    bidResponses = resp.getJSONArray("bidResponses");
                    eventChunk = resp.getString("eventChunk");
                } catch (JSONException e) {
                    Log.println(Log.ERROR, "ERROR SYBELOR ADS", "Failed to request ads.");
                }

                // Server returned bids
                if (!bidResponses.isNull(0)) {

                    try {
                        for (int i = 0; i < bidResponses.length(); i++) {
                            final JSONObject bidResponse = bidResponses.getJSONObject(i);
                            String appAdunitName = bidResponse.getString("appAdunitName");

                            // Matches on the slot name assigned in registerLayout; a slot with no
                            // matching entry gets nothing while other entries exist.
                            if (appAdunitName.equals(adunit.getAdunitName())) {
                                String response2 = bidResponse.getJSONArray("bids").toString();

                                SybelorAdsLayout adLayout = adunit.getLayout();
                                adLayout.setAdunit(adunit);
                                adLayout.setAdResponse(response2);
                                adLayout.setAdConfig(eventChunk);
                                try {
                                    // Only the first bid's productType is read; when it is missing
                                    // the catch below treats the entry as a no-impression answer.
                                    adLayout.setProductType(bidResponse.getJSONArray("bids").getJSONObject(0).getString("productType"));
                                } catch (JSONException e) {
                                    // No bids received (bids[{noImp}]).
                                    try {
                                        // The impression is tracked only when noImp is true and
                                        // the layout is inArticle or inScreen.
                                        if (bidResponse.getJSONArray("bids").getJSONObject(0).getBoolean("noImp") && (adLayout.isInArticleAdunit || adLayout.isInscreenAdunit)) {
                                            ImpressionTracker.track(adLayout);
                                        }

                                        // Set whether noImp was true or false; only when reading
                                        // noImp throws is the label skipped.
                                        adLayout.setProductType("noImp");

                                    } catch (JSONException jsonException) {
                                        e.printStackTrace();
                                    }
                                }

                                // Called for every matched entry, including when the product type
                                // could not be set.
                                adLayout.insertAd();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // No bids at all: the layout gets a synthetic noImp response and is still
                    // given insertAd.
                    SybelorAdsLayout adLayout = adunit.getLayout();
                    adLayout.setAdunit(adunit);
                    adLayout.setAdResponse("[{\"noImp\":true}]");
                    adLayout.setAdConfig(eventChunk);
                    adLayout.setProductType("noImp");
                    adLayout.insertAd();
                }
            }
        } else {
            Log.println(Log.ERROR, "ERROR SYBELOR ADS", "Failed to request ads.");
        }
    }

    /**
     * Each run schedules the next one, so the loop continues until the layout reports
     * destroyRefreshLoop.
     */
    private void scheduleRefresh(AdSlot adunit) {
        if (adunit.getLayout().destroyRefreshLoop() || adunit.getLayout() == null) {
            return;
        }

        refreshScheduler.schedule(adunit.getRefreshTime(), new BidCallback<AdSlot, String, Void>() {
            @Override
            public Void onResult(AdSlot slot, String result) {
                // While the layout cannot refresh, the slot keeps rescheduling without requesting,
                // polling until canRefresh turns true or the loop is destroyed.
                if (!adunit.getLayout().canRefresh() || adunit.getLayout().destroyRefreshLoop()) {
                    if (!adunit.getLayout().destroyRefreshLoop()) {
                        scheduleRefresh(adunit);
                    }
                    return null;
                }
                // Reads as (refresh time not 1000 and display) or not display: a display slot with
                // refresh time 1000 is never re-requested but keeps its loop, while any other
                // product type is always re-requested.
                if (slot.getRefreshTime() != 1000 && slot.getLayout().getProductType().equals("display") || !slot.getLayout().getProductType().equals("display")) {
                    requestAd(slot);
                }
                scheduleRefresh(adunit);
                return null;
            }
        }, adunit);
    }

    /**
     * A custom id selects NativeBidProvider carrying that id; otherwise a ready SDK selects
     * ReferenceBidProvider; otherwise the DefaultBidSource from construction stays.
     */
    private void selectRequester() {
        if (SybelorAds.manager.customId != null) {
            setRequester(new NativeBidProvider());
            ((NativeBidProvider) requester).setCustomId(SybelorAds.manager.customId);
        } else if (SybelorAds.isReady()) {
            setRequester(new ReferenceBidProvider());
        }
    }

    /**
     * Only slots the scheduler reports active and whose layout has not destroyed its loop get a
     * loop. This runs on the caller's thread right after the measuring thread starts, so it does
     * not wait for the first response.
     */
    private void startRefreshLoops() {
        for (AdSlot adunit: adunits) {
            if (refreshScheduler.isActive(adunit) && !adunit.getLayout().destroyRefreshLoop()) {
                scheduleRefresh(adunit);
            }
        }
    }
    
    /**
     * Single-slot request used by refresh: marks the layout as past its first request, copies its
     * current size, and routes the answer through handleResponse like the combined request.
     */
    private void requestAd(final AdSlot adunit) {
        final List<AdSlot> adunits = new LinkedList<>();
        adunit.getLayout().setFirstRequest(false);
        adunit.setHeight(adunit.getLayout().getHeight());
        adunit.setWidth(adunit.getLayout().getWidth());
        adunits.add(adunit);

        requester.requestBids(adunits, new BidCallback<String, String, Void>() {
            @Override
            public Void onResult(String response, String error) {
                handleResponse(adunits, response, error);
                return null;
            }
        });
    }

    private void setRequester(BidSource requester) {
        this.requester = requester;
    }

    /**
     * Null or invalid layouts are only logged. The first inScreen layout becomes "inScreen"; any
     * inArticle layout, including a later inScreen one, becomes "inArticle"; a layout with neither
     * flag becomes "inImage"; a later inScreen layout without inArticle is dropped.
     */
    AdsRequestManager registerLayout(@NonNull SybelorAdsLayout layout) {
        if (layout != null && layout.isValidAdunit) {

            if (layout.isInscreenAdunit && !inscreenRegistered) {
                adunits.add(new AdSlotImpl(layout, adunitCounter.toString(),"inScreen", listener));
                adunitCounter++;
                inscreenRegistered = true;
            } else {

                if(layout.isInArticleAdunit) {

                    adunits.add(new AdSlotImpl(layout, adunitCounter.toString(),"inArticle", listener));
                    adunitCounter++;

                } else {

                    if(!layout.isInscreenAdunit) {

                        adunits.add(new AdSlotImpl(layout, adunitCounter.toString(),"inImage", listener));
                        adunitCounter++;
                    }
                }
            }
        } else {
            Log.println(Log.ERROR, "ERROR SYBELOR ADS", "Error on registerAdunit: adUnit must not be null.");
        }
        return this;
    }

    AdsRequestManager registerReferenceUrl(@NonNull String referenceUrl) {
        if(referenceUrl != null && UrlValidator.isValid(referenceUrl)) {
            this.referenceUrl = referenceUrl;
        } else {
            // An invalid or null URL is still stored, with a prefix, and is sent with every slot
            // just like a valid one.
            this.referenceUrl = "INVALID REFERENCE URL: " + referenceUrl;
            Log.println(Log.ERROR, "ERROR SYBELOR ADS", "Error on registerReferenceUrl: invalid referenceUrl.");
        }
        return this;
    }

    void start2() {
        // The requester is chosen before any slot is measured, so the combined request and later
        // refreshes use it.
        selectRequester();

        new Thread(new Runnable() {

            @Override
            public void run() {
                for(final AdSlot adunit : adunits) {
                    if(adunit.getType().equals("inImage")) {
                        // inImage slots wait for a layout pass on the layout's child at index 0,
                        // which must exist; other slot types are counted immediately on this
                        // thread.
                        adunit.getLayout().getChildAt(0).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                                boolean heightChanged = false;

                                if((right - left) != (oldRight - oldLeft)) {

                                    layoutWidth = right - left;
                                    ((AdSlotImpl)adunit).setWidth(layoutWidth);
                                }

                                // Only a height change counts the slot; a change in width alone
                                // updates the width and keeps waiting.
                                if((bottom - top) != (oldBottom - oldTop)) {
                                    layoutHeight = bottom - top;
                                    heightChanged = true;
                                    adunit.setHeight(layoutHeight);

                                }

                                if(heightChanged){
                                    // Removing the listener after the first height change makes
                                    // each inImage slot count toward loadedCount exactly once.
                                    view.removeOnLayoutChangeListener(this);
                                    adunit.setReferenceUrl(referenceUrl);
                                    boolean last;
                                    // The increment and the comparison share one lock because
                                    // listeners on the UI thread and this background thread both
                                    // count, so exactly one caller sees the final total. Example:
                                    // three slots, one non-inImage counted here (1), then two
                                    // inImage listeners bring it to 2 and 3; the one reaching 3
                                    // sends the request.
                                    synchronized (AdsRequestManager.this) {
                                        loadedCount++;
                                        last = loadedCount == adunits.size();
                                    }
                                    if(last) {
                                        requester.requestBids(adunits, new BidCallback<String, String, Void>() {
                                            @Override
                                            public Void onResult(String response, String error) {
                                                handleResponse(adunits, response, error);
                                                return null;
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    } else {
                        // Sizes come from the child's LayoutParams, which can be the negative
                        // MATCH_PARENT or WRAP_CONTENT constants rather than pixels.
                        adunit.setHeight(adunit.getLayout().getChildAt(0).getLayoutParams().height);
                        adunit.setWidth(adunit.getLayout().getChildAt(0).getLayoutParams().width);
                        adunit.setReferenceUrl(referenceUrl);
                        boolean last;
                        synchronized (AdsRequestManager.this) {
                            loadedCount++;
                            last = loadedCount == adunits.size();
                        }
                        if(last) {
                            requester.requestBids(adunits, new BidCallback<String, String, Void>() {
                                @Override
                                public Void onResult(String response, String error) {
                                    handleResponse(adunits, response, error);
                                    return null;
                                }
                            });
                        }
                    }
                }
            }
        }).start();

        startRefreshLoops();
    }

    AdsRequestManager setListener(AdSlotListener listener) {
        this.listener = listener;
        return this;
    }

}
