/*
 * Shared ad handling for detail screens. initViews sets up the toolbar and finds the banner
 * container. Then, when the is_ad_enable flag is on and the screen is not finishing, onCreate
 * loads the banner with getAdId and starts loading an interstitial with getInterstitialAdId. The
 * lifecycle methods pass pause, resume and destroy on to the banner, and isPaused decides whether
 * a loaded interstitial is shown at once or held until onResume.
 */
package com.galvimex.andbeinsports_v2.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.activity.BaseToolBarChromecastActivity;
import com.galvimex.beinmaster.view.AdFrameLayout;

/**
 * Base of the content detail screens: the layout with its toolbar (home indicator from
 * getHomeIndicatorId), the bottom banner in ad_container and an interstitial; subclasses give the
 * two ad unit ids, a null or empty id skips that ad.
 */
public abstract class BaseAdActivity extends BaseToolBarChromecastActivity {

    /**
     * Set in initViews and stays null if the layout has no ad_container, so every use checks it
     * first.
     */
    @Nullable
    protected AdFrameLayout mBottomAdView;

    /** True between onPause and the next onResume. */
    protected boolean isPaused = false;

    /** An interstitial that loaded while paused, shown on the next onResume. */
    @Nullable
    private InterstitialAd mPendingInterstitialAd;

    public abstract String getAdId();

    public abstract String getInterstitialAdId();

    /**
     * Zero keeps the toolbar's default home indicator.
     */
    @DrawableRes
    protected int getHomeIndicatorId() {
        return 0;
    }

    @Override
    protected void initViews() {
        super.initViews();
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            if (getHomeIndicatorId() != 0) {
                actionBar.setHomeAsUpIndicator(getHomeIndicatorId());
            }
        }
        mBottomAdView = findViewById(R.id.ad_container);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The banner only loads if initViews has already filled mBottomAdView by the time
        // super.onCreate returns; a screen that finished during creation loads no ads at all.
        if (!isFinishing() && getResources().getBoolean(R.bool.is_ad_enable)) {
            if (mBottomAdView != null) {
                mBottomAdView.loadAd(this, getAdId());
            }
            displayInterstitialAd(getInterstitialAdId());
        }
    }

    private void displayInterstitialAd(String adUnitId) {
        if (!TextUtils.isEmpty(adUnitId)) {
            InterstitialAd.load(this, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // Loading is asynchronous, so the screen may be paused when the ad arrives;
                    // the ad is then held, and a second load while still paused replaces it. A
                    // screen that is finishing drops the ad.
                    if (isPaused) {
                        mPendingInterstitialAd = interstitialAd;
                    } else if (!isFinishing()) {
                        interstitialAd.show(BaseAdActivity.this);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.i("ActInterstitialAd", loadAdError.getMessage());
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        if (mBottomAdView != null) {
            mBottomAdView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        if (mBottomAdView != null) {
            mBottomAdView.onResume();
        }
        // Shown once and then cleared, so a later resume does not show it again.
        if (mPendingInterstitialAd != null) {
            mPendingInterstitialAd.show(this);
            mPendingInterstitialAd = null;
        }
    }

    @Override
    public void onDestroy() {
        // The banner is released before super.onDestroy tears down the activity.
        if (mBottomAdView != null) {
            mBottomAdView.onDestroy();
        }
        super.onDestroy();
    }
}
