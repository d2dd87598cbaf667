/*
 * Adds ads on top of the data fragment. When the view is created it looks up the bottom ad
 * container. Once the fragment is both started and visible, it loads a bottom banner and an
 * interstitial, using ids that subclasses supply. Visibility comes from setUserVisibleHint, so a
 * page inside a ViewPager waits until it is shown, while any other fragment loads as soon as
 * onStart runs. The banner container follows the fragment's resume, pause and destroy, and the
 * interstitial is shown as soon as it loads unless this class's pause flag is set.
 */
package com.galvimex.beinmaster.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.view.AdFrameLayout;

public abstract class MelsazaAdDataFragment extends BaseAppFragment {
    /**
     * Hides the field of the same name in MelsazaDataFragment; the two flags are updated separately
     * by each class's onPause and onResume.
     */
    protected boolean mIsPaused = false;

    protected InterstitialAd mInterstitialAd;
    @Nullable
    protected AdFrameLayout mBottomAdView;

    private String mAdID;

    private boolean isAdShown = false;
    private boolean isStarted = false;
    private boolean isVisible = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The result is null when the layout has no ad_container, and every later use checks for
        // that.
        mBottomAdView = (AdFrameLayout) view.findViewById(R.id.ad_container);
    }


    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        checkAd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        checkAd();
    }

    private void checkAd() {
        // Nothing loads before onStart. A page in a ViewPager whose hint is false is skipped until
        // setUserVisibleHint(true) arrives, while a fragment with no view yet, or with a parent
        // other than ViewPager, loads as soon as it is started.
        if ((isVisible || getView() == null || !(getView().getParent() instanceof ViewPager)) && isStarted) {
            loadAds();
        }
    }

    protected void loadAds() {
        // The isAdded check comes first because getResources needs an attached host, and the
        // boolean resource can switch ads off entirely.
        if (isAdded() && getResources().getBoolean(R.bool.is_ad_enable)) {
            displayBottomAd(getAdId());
            displayInterstitialAd(getInterstitialAdId());
        }
    }

    public void displayBottomAd(String adUnitId) {
        if (mBottomAdView != null) {
            mBottomAdView.loadAd(getActivity(), adUnitId);
            mAdID = null;
        } else {
            // With no container to load into, the id is only kept in mAdID and no banner request
            // is made.
            mAdID = adUnitId;
        }
    }

    public void displayInterstitialAd(String adUnitId) {
        // A null or empty id skips the interstitial, and mInterstitialAd keeps its earlier value.
        if (!TextUtils.isEmpty(adUnitId)) {
            AdRequest adRequest = new AdRequest.Builder().build();

            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Showing straight from the load callback means the interstitial appears
                    // without any further call from subclasses.
                    showInterstitialAd();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    Log.e("InterstitialAd", "onAdFailedToLoad: " + errorCode);
                }
            });
            mInterstitialAd.setAdUnitId(adUnitId);

            if (adRequest != null) {
                mInterstitialAd.loadAd(adRequest);
            }
        }
    }

    private void showInterstitialAd() {
        Log.d("DEBUG====", "showInterstitialAd");
        // The interstitial is not shown while this class's own flag says the fragment is paused.
        if (mInterstitialAd.isLoaded() && !mIsPaused) {
            Log.d("DEBUG====", "showInterstitialAd : show");
            mInterstitialAd.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBottomAdView != null) {
            mBottomAdView.onResume();
        }
        mIsPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBottomAdView != null) {
            mBottomAdView.onPause();
        }
        mIsPaused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBottomAdView != null) {
            mBottomAdView.onDestroy();
        }
    }

    public abstract String getAdId();

    public abstract String getInterstitialAdId();
}
