/*
 * The launcher screen: the shared splash flow with this app's layout, region fallback and next
 * screen. It tracks the screen once created and asks the base to offer the region picker. After
 * that it sends a first launch to PersonalActivity and every later launch to HomeActivity.
 */
package com.galvimex.andbeinsports_v2.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.base.Analytics;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.ui.personal.PersonalActivity;
import com.galvimex.beinmaster.AppResources.StringResources;
import com.galvimex.beinmaster.activity.SplashActivity;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.beinmaster.helpers.locale.LocaleHelper;

/**
 * Launcher: the splash of SplashActivity with the region picker for locations that need a choice.
 */
public class SplashBeINActivity extends SplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics analytics = AnalyticsManager.INSTANCE.getInstance();
        if (analytics != null) {
            analytics.track(MonitoringScreen.SplashActivity.INSTANCE.serialize());
        }
    }

    /**
     * Locations without a region of their own (OTHERS) fall back to MENA, whose label they share.
     */
    @Override
    public void setDefaultRegion() {
        // Region and language are set together so the language matches the region just set.
        AccountHelper.setRegion(this, getString(StringResources.pref_region_val_mena));
        AccountHelper.setLanguage(this, LocaleHelper.getDefaultMenaLanguage());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Until the first start has reached the home (the first launch flag, cleared by the home), the
     * personal flow opens at its start step and ends on the home; later starts open the home.
     */
    @Override
    protected Intent getHomeIntent() {
        // The flag is read on each start, so a first run that is left before it reaches the home
        // gets the personal flow again.
        return PreferenceHelper.isFirstLaunch() ? PersonalActivity.Companion.getLaunchIntent(this)
                : HomeActivity.getLaunchIntent(this);
    }

    @Override
    protected boolean showRegionSelectorIfOthers() {
        return true;
    }
}
