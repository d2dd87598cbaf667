/*
 * Holds app-wide state: onCreate stores the instance for the static getInstance and sets up ad,
 * cache and analytics services, and other code reads settings through it. The Settings,
 * DfpSettings and DfpKeyConfig getters parse JSON saved by PreferenceHelper on first use and cache
 * the result, while the setters let other code replace what is cached. Locale is applied through
 * LocaleHelper both at attach time and on configuration changes, and Glide's memory is released
 * when the system reports memory pressure.
 */
package com.galvimex.beinmaster;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.galvimex.beinmaster.bo.SmileCategories;
import com.galvimex.beinmaster.bo.config.ForceUpdateSettings;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.dfp.DfpKeyConfig;
import com.galvimex.beinmaster.bo.dfp.DfpSettings;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.beinmaster.helpers.locale.LocaleHelper;
import com.galvimex.beinmaster.util.DfpHelper;
import com.galvimex.beinmaster.util.InterstitialManager;
import com.quantcast.measurement.service.n_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class MelsazaApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    protected static MelsazaApplication mInstance;
    private DfpKeyConfig dfpKeyConfig;

    public MelsazaApplication() {
        trackers = new HashMap<>();
    }

    private Settings mInit;
    private SmileCategories smileCategories;
    private DfpSettings mDfpSettings;
    private ForceUpdateSettings mForceUpdateSettings;
    /**
     * Keyed by tracking id so each id gets one Tracker for the life of the process.
     */
    private Map<String, Tracker> trackers;

    public static MelsazaApplication getInstance() {
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * method use for getting current chromecast id
     *
     * @return current chromecast id
     */
    public String getChromecastAppId() {
        // Without parsed settings a fixed constant is returned: the MENA one when AppHelper
        // reports MENA, the default one otherwise.
        if (getInit() == null) {
            if (AppHelper.isMena()) {
                return "CHROMECAST_APP_ID_MENA";
            }
            return "CHROMECAST_APP_ID_DEFAULT";
        }

        // The first region check that passes wins, so MENA takes precedence over France and so on
        // down the chain; a region matching none falls back to the default constant.
        if (AppHelper.isMena()) {
            return getInit().chromecastConfig.menaAppId;
        } else if (AppHelper.isFrance()) {
            return getInit().chromecastConfig.frAppId;
        } else if (AppHelper.isCanada()) {
            return getInit().chromecastConfig.caAppId;
        } else if (AppHelper.isUsa()) {
            return getInit().chromecastConfig.usAppId;
        } else if (AppHelper.isAustralia()) {
            return getInit().chromecastConfig.auAppId;
        } else if (AppHelper.isIndonesia()) {
            return getInit().chromecastConfig.idAppId;
        } else if (AppHelper.isThailand()) {
            return getInit().chromecastConfig.thAppId;
        } else {
            return "CHROMECAST_APP_ID_DEFAULT";
        }
    }

    public DfpSettings getDfpInit() {
        if (mDfpSettings == null) {
            // If parsing or construction throws, the error is logged, the field stays null and
            // null is returned; the next call tries the parse again.
            try {
                JSONObject dfpInit = new JSONObject(PreferenceHelper.getDfpInit());
                mDfpSettings = new DfpSettings(dfpInit);
            } catch (Exception e) {
                Log.w("zzz", "get init: " + e);
            }
        }
        return mDfpSettings;
    }

    public DfpKeyConfig getDfpKeyConfig() {
        if (dfpKeyConfig == null) {
            try {
                JSONObject dfpInit = new JSONObject(PreferenceHelper.getDfpKeysConfig());
                dfpKeyConfig = new DfpKeyConfig(dfpInit);
            } catch (Exception e) {
                Log.w("zzz", "get init: " + e);
            }
        }
        return dfpKeyConfig;
    }

    @Nullable
    public ForceUpdateSettings getForceUpdateSettings() {
        return mForceUpdateSettings;
    }

    public Settings getInit() {
        // Same lazy parse-and-cache pattern as getDfpInit, reading PreferenceHelper.getInit; a
        // value passed to setInit is returned as is without reparsing.
        if (mInit == null) {
            try {
                JSONObject init = new JSONObject(PreferenceHelper.getInit());
                mInit = new Settings(init);
            } catch (Exception e) {
                Log.w("zzz", "get init: " + e);
            }
        }
        return mInit;
    }

    /**
     * Synchronized so two threads cannot both find no tracker for the id and each create one.
     * Advertising id collection and IP anonymization are set on every call, on new and cached
     * trackers alike.
     */
    public synchronized Tracker getTracker() {
        String trackingId = getTrackingId();
        if (trackers.get(trackingId) == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setDryRun(false);
            Tracker tracker = analytics.newTracker(trackingId);
            trackers.put(trackingId, tracker);
        }
        Tracker tracker = trackers.get(trackingId);
        tracker.enableAdvertisingIdCollection(true);
        tracker.setAnonymizeIp(true);
        return tracker;
    }

    protected String getTrackingId() {
        // The id comes from string resources; subclasses can override this method to supply
        // another id.
        int ga_trackingId = R.string.ga_trackingId;
        Log.d("Tag", getString(ga_trackingId));
        return getString(ga_trackingId);
    }

    public void userLogout() {
    }

    /**
     * Called by the splash once the settings and the ad configuration are loaded, before it opens
     * the home: starts loading the splash interstitials, whose tags come from that configuration.
     */
    public void startSplash() {
        InterstitialManager.getInstance().loadAds(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the language saved in preferences so a system configuration change does not
        // leave the app in another locale.
        LocaleHelper.setLocale(this, PreferenceHelper.getLanguage());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so any code reaching getInstance during the rest of this setup gets this
        // object.
        mInstance = this;
        DfpHelper.setApplication(this);

        LocalCacheVariableManager.initManager();

        if (AppHelper.isQuantcastAnalytics()) {
            n_2.g(this, "QUANTCAST_API_KEY", "", new String[1]);
        }

        // Registers the listed device ids with the Mobile Ads SDK so ad requests from those
        // devices are served as test ads.
        List<String> testDeviceIds = Arrays.asList("TEST_DEVICE_ID");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Log.e(MelsazaApplication.class.getSimpleName(), "onLowMemory");

        // Clears Glide's memory cache outright, then trims with a fixed level, since onLowMemory
        // supplies no level of its own.
        Glide.get(this).clearMemory();
        Glide.get(this).trimMemory(60);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        Log.e(MelsazaApplication.class.getSimpleName(), "onTrimMemory");

        // Forwards the system's level so Glide decides how much of its caches to release.
        Glide.get(this).trimMemory(level);
    }

    public void setDfpInit(DfpSettings mDfpSettings) {
        this.mDfpSettings = mDfpSettings;
    }

    public void setForceUpdateSettings(ForceUpdateSettings forceUpdateSettings) {
        mForceUpdateSettings = forceUpdateSettings;
    }

    public void setInit(Settings mInit) {
        this.mInit = mInit;
    }
}
