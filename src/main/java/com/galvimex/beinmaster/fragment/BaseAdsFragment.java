/*
 * Loads a bottom banner and an interstitial ad for fragments whose subclasses supply the two ad
 * unit ids. Once the view is created, the banner container is looked up. Unless the view sits
 * directly in a ViewPager, both ads are then requested, provided the fragment is added and the
 * is_ad_enable resource is true. An interstitial that finishes loading while the fragment is
 * paused or has no activity is kept and shown on the next onResume. Lifecycle calls are forwarded
 * to the banner so it pauses, resumes and is destroyed with the fragment.
 */
package com.galvimex.beinmaster.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.view.AdFrameLayout;

public abstract class BaseAdsFragment extends BaseFragment {

    public static final boolean TESTING_ADS = false;
    public static final String TESTING_BOTTOM_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String TESTING_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";

    @Nullable
    protected AdFrameLayout mBottomAdView;

    protected InterstitialAd mInterstitialAd;

    /**
     * Set in onPause and cleared in onResume; the load callback reads it to decide whether to show
     * the interstitial at once or wait.
     */
    protected boolean isPaused = false;

    /**
     * True when a loaded interstitial could not be shown right away; onResume clears it as it
     * shows the ad, so a waiting ad is shown at most once this way.
     */
    private boolean mShowInterstitialOnResume = false;

    public abstract String getAdId();
    public abstract String getInterstitialAdId();

    private void checkAd() {
        // When the view's parent is a ViewPager, this path requests no ads.
        if (getView() == null || !(getView().getParent() instanceof ViewPager)) {
            loadAds();
        }
    }

    public void displayBottomAd(String TAG) {
        if (mBottomAdView != null) {
            Log.i("FragBottomAd", "TAG: " + TAG);
            mBottomAdView.loadAd(getActivity(), TAG);
        }
    }

    public void displayInterstitialAd(String TAG_INTERSTITIAL) {
        Log.i("FragInterstitialAd", "TAG: " + TAG_INTERSTITIAL);
        // A null or empty id skips the request, so a subclass returning null never loads an
        // interstitial.
        if (!TextUtils.isEmpty(TAG_INTERSTITIAL)) {
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(
                    getContext(),
                    TAG_INTERSTITIAL,
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            if (getActivity() != null && !isPaused) {
                                mShowInterstitialOnResume = false;
                                mInterstitialAd.show(getActivity());
                            } else {
                                mShowInterstitialOnResume = true;
                            }
                            Log.i("FragInterstitialAd", "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i("FragInterstitialAd", loadAdError.getMessage());
                            // Clearing the field keeps onResume from showing an earlier ad after a
                            // failed load.
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    protected void loadAds() {
        // isAdded guards the getResources call, which throws when the fragment is not attached.
        if (isAdded() && getResources().getBoolean(R.bool.is_ad_enable)) {
            displayBottomAd(getAdId());
            displayInterstitialAd(getInterstitialAdId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mBottomAdView != null)
            mBottomAdView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mBottomAdView != null)
            mBottomAdView.onPause();

        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mBottomAdView != null)
            mBottomAdView.onResume();

        isPaused = false;

        if (mShowInterstitialOnResume && mInterstitialAd != null && getActivity() != null) {
            mShowInterstitialOnResume = false;
            mInterstitialAd.show(getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lookup must come before checkAd, because the banner load in displayBottomAd reads
        // this field.
        mBottomAdView = view.findViewById(R.id.ad_container);

        checkAd();
    }

}
