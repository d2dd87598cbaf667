/*
 * Preloads interstitial ads for a fixed set of ad unit tags and shows one on demand. The tags are
 * resolved through DfpHelper once, when the singleton is first built, so the DFP settings must be
 * loaded before the first getInstance call. loadAds starts one load per tag, zips all results into
 * a single list, replaces the cached ads with it and then calls the listener. showPreloadAdByTag
 * later picks a cached ad by its unit ID. releaseDisposable drops the listener and cancels a
 * pending load.
 */
package com.galvimex.beinmaster.util;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.AppHelper;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class InterstitialManager {


    public static final String TAG = "Ads." + InterstitialManager.class.getSimpleName();
    public static final String TESTING_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final boolean TESTING_ADS = false;
    private static InterstitialManager sInstance;
    private LoadAdsListener mAdsListener;
    private Disposable mDisposable;
    private boolean isAdEnabled;
    private List<InterstitialAd> mAds = new ArrayList<>();
    private List<String> mAdTags = new ArrayList<>();

    public InterstitialManager() {
        isAdEnabled = MelsazaApplication.getInstance().getResources().getBoolean(R.bool.is_ad_enable);
        // The highlights tag is always added. The videos and tvschedule tags are added only when
        // AppHelper.isFrance() is false, so the list holds either one or three tags.
        mAdTags.add(DfpHelper.getSplashBanner(AppSettings.getLeagueFromRibbonId(-1), "highlights"));
        if (!AppHelper.isFrance()) {
            mAdTags.add(DfpHelper.getSplashBanner(AppSettings.getLeagueFromRibbonId(-1), "videos"));
            mAdTags.add(DfpHelper.getSplashBanner(null, "tvschedule"));
        }
    }

    public static InterstitialManager getInstance() {
        if (sInstance == null) {
            sInstance = new InterstitialManager();
        }
        return sInstance;
    }

    public void loadAds(LoadAdsListener adsListener) {
        this.mAdsListener = adsListener;
        AdRequest adRequest = new AdRequest.Builder().build();
        // The seed Single emits an empty list that each zipWith below appends to, so the final
        // list follows the order of mAdTags.
        Single<List<InterstitialAd>> ad = Single.create(e -> {
            List<InterstitialAd> interstitialAds = new ArrayList<>();
            e.onSuccess(interstitialAds);
        });
        for (String tag : mAdTags) {
            // Each tag's Single completes from the load callback, so the zipped chain emits only
            // after every load has reported success or failure.
            ad = ad.zipWith(Single.<InterstitialAd>create(emitter -> InterstitialAd.load(MelsazaApplication.getInstance(), tag, adRequest, new InterstitialAdLoadCallback() {

                @Override
                public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                    emitter.onSuccess(loadedAd);
                    Log.i(TAG, "onAdSuccessToLoad: tag "
                            + tag);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    emitter.onSuccess(null);
                    Log.i(TAG, "onAdFailedToLoad: " + loadAdError.toString() + " tag "
                            + tag);
                }
            })), (t1, t2) -> {
                t1.add(t2);
                return t1;
            });
        }

        // Any earlier load still in flight is cancelled first, so its result cannot overwrite mAds
        // after this one.
        AppHelper.releaseDisposable(mDisposable);
        mDisposable = (Disposable) ad
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<InterstitialAd>>() {
                    @Override
                    public void onSuccess(List<InterstitialAd> interstitialAds) {
                        mAds.clear();
                        mAds.addAll(interstitialAds);
                        if (mAdsListener != null) {
                            mAdsListener.complete();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Completion is reported on error as well, and mAds is left as it was.
                        if (mAdsListener != null) {
                            mAdsListener.complete();
                        }
                    }
                });
    }

    public void releaseDisposable() {
        // Clearing the listener and disposing the subscription stops any pending result from
        // reaching mAds or a caller.
        mAdsListener = null;
        AppHelper.releaseDisposable(mDisposable);
    }

    public void showPreloadAdByTag(Activity activity, String tag) {
        for (InterstitialAd ad : mAds) {
            // Only the first cached ad whose unit ID equals the tag is shown; with no match
            // nothing happens.
            if (ad.getAdUnitId().equals(tag)) {
                ad.show(activity);
                Log.i(TAG, "show " + ad.getAdUnitId());
                break;
            }
        }
    }

    public interface LoadAdsListener {
        void complete();
    }
}
