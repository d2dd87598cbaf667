/*
 * Process-wide start-up and shared state. onCreate first builds the Dagger graph for the
 * sports-data screens and injects this object into it. It then gives AnalyticsManager a
 * Firebase-backed driver and starts push through BatchHelper with the key from resources. Push
 * locale and Nielsen wait for startSplash. The navigation menu is held in memory only, so
 * HomeActivity checks getMenu and loads the menu again when it is null.
 */
package com.galvimex.andbeinsports_v2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.base.AnalyticsImpl;
import com.galvimex.andbeinsports_v2.analytics_firebase.firebase.FirebaseDriverImpl;
import com.galvimex.andbeinsports_v2.arch.components.DaggerOptaAppComponent;
import com.galvimex.andbeinsports_v2.arch.components.OptaAppComponent;
import com.galvimex.andbeinsports_v2.arch.module.ApplicationModule;
import com.galvimex.andbeinsports_v2.arch.module.OptaNetworkModule;
import com.galvimex.andbeinsports_v2.manager.BatchHelper;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.analitycs.NielsenManager;
import com.galvimex.beinmaster.bo.menu.NavMenu;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: holds the navigation menu loaded by NavMenuManager; sets up push (Batch)
 * and audience measurement (Nielsen).
 */
public class MelsazaBeinApplication extends MelsazaApplication {

    /**
     * Null until setMenu is called, and gone when the process dies; the home screen checks for
     * that before it fills its side menu.
     */
    private NavMenu mMenu;

    /**
     * The graph of the sports-data screens (network, repositories, view-model factory), made in
     * onCreate.
     */
    public OptaAppComponent optaAppComponent;

    /**
     * Null before onCreate, like MelsazaApplication.getInstance.
     */
    public static MelsazaBeinApplication getInstance() {
        return (MelsazaBeinApplication) mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The component must exist before inject(this) below, and both modules get this
        // application as their context.
        optaAppComponent = DaggerOptaAppComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .optaNetworkModule(new OptaNetworkModule(this))
                .build();
        optaAppComponent.inject(this);
        // Set up once per process; screens reach it through AnalyticsManager.INSTANCE.getInstance
        // and check for null before they track.
        AnalyticsManager.INSTANCE.init(new AnalyticsImpl(new FirebaseDriverImpl(FirebaseAnalytics.getInstance(this))));
        BatchHelper.init(this, getString(R.string.batch_api_key));
    }

    /**
     * The settings are loaded by now: push gets the region and language, audience measurement its
     * configuration.
     */
    @Override
    public void startSplash() {
        super.startSplash();
        BatchHelper.initPushLocale(this);
        NielsenManager.getInstance().init();
    }

    public NavMenu getMenu() {
        return mMenu;
    }

    public void setMenu(NavMenu menu) {
        mMenu = menu;
    }

    /**
     * The sports of the loaded menu; empty until a menu is set.
     */
    public List<NavMenuComp> getMenuItems() {
        // With no menu held, each call returns a new empty list, so anything added to it is lost;
        // otherwise the menu's own list comes back, not a copy.
        return mMenu != null ? mMenu.sports : new ArrayList<NavMenuComp>();
    }

    @Override
    public String getTrackingId() {
        return super.getTrackingId();
    }
}
