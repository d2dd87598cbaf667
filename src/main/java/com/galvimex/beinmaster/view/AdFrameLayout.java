/*
 * Hosts one banner AdView that is rebuilt on each load request. Both load methods clear the
 * container. For a non-empty ad unit id, they create an AdView sized as an anchored adaptive
 * banner matching the screen width in dp, add it as the only child, attach a listener and request
 * an ad. loadAd uses a built-in listener that shows the container once an ad loads and hides it on
 * failure. loadSquareAd uses whatever listener was passed to setAdSquareListener beforehand.
 * Pause, resume and destroy are forwarded to the current AdView, if there is one.
 */
package com.galvimex.beinmaster.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdFrameLayout extends FrameLayout {
    private AdView publisherAdView;

    /**
     * Drives the container's visibility from the ad result, so a failed request collapses the slot
     * with GONE and it takes no layout space.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int adError) {
            super.onAdFailedToLoad(adError);
            Log.i("Ads", "onAdFailedToLoad: " + adError);
            setVisibility(View.GONE);
        }

        @Override
        public void onAdLoaded() {
            Log.i("Ads", "onAdLoaded");
            setVisibility(View.VISIBLE);
        }

    };
    /**
     * Read only by loadSquareAd at load time, so it must be set before that call to receive
     * callbacks.
     */
    private AdListener adSquareListener;

    public AdFrameLayout(Context context) {
        super(context);
        init();
    }

    @SuppressWarnings("unused")
    public AdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressWarnings("unused")
    public AdFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressWarnings("unused")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    /**
     * Converts the display width from pixels to dp, which the adaptive size expects. For example,
     * 1080 px at density 2.75 gives 392 dp after truncation.
     */
    private AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }

    /**
     * With an empty or null ad unit id, the container ends up empty and publisherAdView stays
     * null, so onPause, onResume and onDestroy do nothing.
     */
    public void loadAd(Activity activity, String adUnitId) {
        publisherAdView = null;
        removeAllViews();
        if (!TextUtils.isEmpty(adUnitId)) {
            publisherAdView = new AdView(getContext());
            AdSize adSize = getAdSize(activity);
            publisherAdView.setAdSize(adSize);
            publisherAdView.setAdUnitId(adUnitId);
            addView(publisherAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The listener is attached before loadAd is called, so the load result reaches it.
            publisherAdView.setAdListener(adListener);
            publisherAdView.loadAd(adRequest);
        }
    }

    public void loadSquareAd(Activity activity, String adUnitId) {
        publisherAdView = null;
        removeAllViews();
        if (!TextUtils.isEmpty(adUnitId)) {
            publisherAdView = new AdView(getContext());
            AdSize adSize = getAdSize(activity);
            publisherAdView.setAdSize(adSize);
            publisherAdView.setAdUnitId(adUnitId);
            addView(publisherAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            publisherAdView.setAdListener(adSquareListener);
            publisherAdView.loadAd(adRequest);
        }
    }

    /**
     * After this the listener fields are null, so a later loadAd or loadSquareAd would attach a
     * null listener.
     */
    public void onDestroy() {
        if (publisherAdView != null) {
            publisherAdView.destroy();
        }
        adListener = null;
        adSquareListener = null;
    }

    public void onPause() {
        if (publisherAdView != null) {
            publisherAdView.pause();
        }
    }

    public void onResume() {
        if (publisherAdView != null) {
            publisherAdView.resume();
        }
    }

    public void setAdSquareListener(AdListener adSquareListener) {
        this.adSquareListener = adSquareListener;
    }
}
