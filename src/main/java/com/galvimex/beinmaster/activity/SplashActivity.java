/*
 * Drives a splash screen that runs a chain of data requests before it opens the home screen. With
 * a connection, onCreate starts a GEO_LOCATION request, and its success handler works out the
 * region, possibly through a region picker, then calls initAfterLocation, which loads GET_INIT.
 * GET_INIT success loads GET_DFP_INIT, and its success calls initView; after SPLASH_DELAY that
 * resets config, opens getHomeIntent and finishes. With no connection, or when the geolocation
 * result can't be read, a dialog offers the Wi-Fi settings, and returning from them restarts the
 * chain at initData. Subclasses supply the layout, the home intent, the default region and whether
 * the region picker is used.
 */
package com.galvimex.beinmaster.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.galvimex.beinmaster.AppResources;
import com.galvimex.beinmaster.AppResources.StringResources;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.data.ConfigService;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.data.DataService;
import com.galvimex.beinmaster.data.DataService.WorkerType;
import com.galvimex.beinmaster.api.init.Regions;
import com.galvimex.beinmaster.fragment.ChooseRegionFragment;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.beinmaster.helpers.ApiKeys;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.beinmaster.helpers.locale.LocaleHelper;
import com.galvimex.beinmaster.helpers.ConnectionHelper;
import com.galvimex.beinmaster.helpers.NetworkHelper;

@SuppressWarnings({"ConstantConditions", "deprecation", "UnusedDeclaration"})
public abstract class SplashActivity extends MelsazaDataActivity {

    // Delay in milliseconds, used both before leaving the splash for the home screen and before
    // showing the region picker.
    public static final int SPLASH_DELAY = 1500;
    // Request code for the Wi-Fi picker; onActivityResult matches on it to restart loading.
    public static final int WIFI_REQUEST_CODE = 1;
    private static final String TAG = SplashActivity.class.getSimpleName();
    // Created along with the activity, so it posts to the thread that builds the activity; the
    // home transition and the region picker are both posted through it.
    protected Handler mHandler = new Handler();
    // Final step of the chain: resets the config state, opens the subclass's home screen and
    // finishes the splash so it is not left in the back stack.
    protected Runnable mNextActivityRunnable = new Runnable() {
        @Override
        public void run() {
            ConfigService.reset(getApplicationContext());
            startActivity(getHomeIntent());
            finish();
        }
    };

    private NetworkHelper.NetworkListener mNetworkListener;
    private AlertDialog noConnectionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved value is passed to setLocale before super.onCreate and setContentView, so the
        // call happens before the layout is inflated; an empty value skips the call.
        if (!TextUtils.isEmpty(AccountHelper.getDefaultValue(this))) {
            LocaleHelper.setLocale(getApplication(), AccountHelper.getDefaultValue(this));
        }

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Created here but only registered between onResume and onPause.
        mNetworkListener = new NetworkHelper.NetworkListener();

        // Without a connection nothing is requested; the dialog either finishes the activity or
        // leads to onActivityResult, which calls initData.
        if (ConnectionHelper.isConnected(this)) {
            initData();
        } else {
            showWiFiConnectionDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so the listener is only registered while the activity
        // is in the foreground.
        NetworkHelper.register(this, mNetworkListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetworkHelper.unregister(this, mNetworkListener);
    }

    public abstract void setDefaultRegion();

    public abstract int getLayoutId();

    //region INITS

    protected void initView() {
        // Reached only once GET_DFP_INIT succeeds, the last request of the chain.
        goToNextActivity();
    }

    protected void initData() {
        // Starts the chain; its outcome comes back in onRequestFinishedSuccess or
        // onRequestFinishedError under GEO_LOCATION.
        loadRequest(DataService.WorkerType.GEO_LOCATION, new Bundle());
    }

    protected void getInitSettingData() {
        // This can run again, for instance after the Wi-Fi picker restarts the chain, so the
        // previous GET_INIT request is invalidated before a new one is loaded.
        invalidateRequest(DataService.WorkerType.GET_INIT);
        Bundle params = RequestManagerHelper.getConfigBundle(false);
        loadRequest(DataService.WorkerType.GET_INIT, params);
    }

    protected void goToNextActivity() {
        ((MelsazaApplication) getApplication()).startSplash();
        // The splash stays up for SPLASH_DELAY, 1500 ms, after the data is ready and only then
        // runs mNextActivityRunnable.
        mHandler.postDelayed(mNextActivityRunnable, SPLASH_DELAY);
    }
    //endregion

    //region INTERFACE_METHODS
    @Override
    public void onRequestFinishedSuccess(WorkerType workerType, Bundle resultData) {
        switch (workerType) {
            case GEO_LOCATION:
                Regions location = null;
                try {
                    // An absent or unknown "result" string makes valueOf throw, and that is
                    // handled like a lost connection.
                    location = Regions.valueOf(resultData.getString("result"));
                } catch (Exception e) {
                    showWiFiConnectionDialog();
                    return;
                }

                // The previous location ordinal is read before saveLocation overwrites it; a
                // negative value means none was saved, which leaves locFrom null.
                final int fromLocIndex = AccountHelper.getSavedLocationOrdinal(this);
                AccountHelper.saveLocation(this, location);

                final Regions[] locRegions = Regions.values();

                Regions locFrom = null;
                if (fromLocIndex >= 0)
                    locFrom = locRegions[fromLocIndex];

                // Region and language are only reworked when no init data is held yet or the user
                // is logged in; otherwise the stored region is kept and loading goes on with the
                // new location.
                if (((MelsazaApplication) getApplication()).getInit() == null || PreferenceHelper.isLogin()) {
                    if (showRegionSelectorIfOthers()) {
                        // Only these six locations can lead to the picker; any other location is
                        // mapped directly by setRegion.
                        if (location == Regions.OTHERS ||
                                location == Regions.MENA ||
                                location == Regions.HONGKONG ||
                                location == Regions.INDONESIA ||
                                location == Regions.PHILIPPINES ||
                                location == Regions.MALAYSIA) {
                            final int regionOrdinal = AccountHelper.getSavedRegionOrdinal(this);

                            Regions region = null;
                            if (regionOrdinal >= 0)
                                region = Regions.values()[regionOrdinal];

                            // ask for a region unless one was already picked after an OTHERS/MENA/MALAYSIA location
                            if (locFrom == null || !(locFrom == Regions.OTHERS || locFrom == Regions.MENA || locFrom == Regions.MALAYSIA) || region == null) {
                                // The picker appears after SPLASH_DELAY, and the chain only
                                // resumes from onRegionSelected, which saves the pick, maps it to
                                // region and language, sets the locale again and then calls
                                // initAfterLocation.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        new ChooseRegionFragment().show(getSupportFragmentManager(), new ChooseRegionFragment.OnRegionSelectedListener() {
                                            @Override
                                            public void onRegionSelected(Regions region) {
                                                AccountHelper.saveSelectedRegion(SplashActivity.this, region);
                                                SplashActivity.this.setRegion(region);
                                                LocaleHelper.setLocale(SplashActivity.this.getApplication(), AccountHelper.getDefaultValue(SplashActivity.this));
                                                SplashActivity.this.initAfterLocation(region);
                                            }

                                        });
                                    }
                                }, SPLASH_DELAY);
                            } else {
                                initAfterLocation(region);
                            }

                        } else {
                            // setRegion updates the stored region and language, so the locale is
                            // set after it from the new default value.
                            setRegion(location);
                            LocaleHelper.setLocale(getApplication(), AccountHelper.getDefaultValue(this));
                            initAfterLocation(location);
                        }
                    } else {
                        setRegion(location);
                        LocaleHelper.setLocale(getApplication(), AccountHelper.getDefaultValue(this));
                        initAfterLocation(location);
                    }
                } else
                    initAfterLocation(location);


                // A logged-in user whose last account differs from the current region has SSO
                // turned off and a logout request started; this runs right after the synchronous
                // region handling above, before any region chosen in the picker is saved.
                if (PreferenceHelper.isLogin() && !AccountHelper.getLastAccount(this).equals(AccountHelper.getRegion(this))) {
                    AccountHelper.setSsoEnabled(this, false);
                    loadRequest(WorkerType.SSO_LOGOUT.ordinal(), null);
                }

                break;
            case GET_INIT:
                // Each init step starts the next: GET_INIT success loads GET_DFP_INIT, whose
                // success calls initView.
                invalidateRequest(WorkerType.GET_DFP_INIT);
                loadRequest(WorkerType.GET_DFP_INIT, null);
                break;
            case GET_DFP_INIT:
                initView();
                break;
        }
    }

    private void showWiFiConnectionDialog() {
        // The dialog can't be dismissed without a choice: Cancel finishes the activity, and the
        // settings button opens the system Wi-Fi picker.
        new AlertDialog.Builder(this,
                AppResources.style.AppAlertDialog_NoTitle)
                .setMessage(AppResources.StringResources.connexion_error)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton(getResources().getString(StringResources.tab_settings),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // NO_HISTORY keeps the picker out of the back stack; its return is
                                // handled in onActivityResult under WIFI_REQUEST_CODE.
                                startActivityForResult(new Intent("android.net.wifi.PICK_WIFI_NETWORK").setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), WIFI_REQUEST_CODE);
                            }
                        })

                .show();
    }

    @Override
    public void onRequestFinishedError(WorkerType workerType, Bundle resultData) {
        // The base handler runs first; errors from workers not listed below get no further
        // handling here.
        super.onRequestFinishedError(workerType, resultData);
        switch (workerType) {
            case GEO_LOCATION:
                if (((MelsazaApplication) getApplication()).getInit() == null) {
                    setDefaultRegion();
                }
            case GET_INIT:
                finish();
                break;
        }
    }
    //endregion

    //region OVERRIDABLE METHODS

    protected boolean showRegionSelectorIfOthers() {
        // The default is false, so setRegion always receives the detected location directly; a
        // subclass returning true enables the picker for the six locations checked in
        // onRequestFinishedSuccess.
        return false;
    }

    protected void setRegion(Regions region) {
        // For MENA, THAILAND, INDONESIA and USA, a region that is already stored keeps the
        // language from getDefaultValue, while a new or changed region gets LocaleHelper's default
        // language for it; the other listed regions get a fixed language, and any unlisted value
        // falls to setDefaultRegion.
        switch (region) {
            case MENA:
                if (AccountHelper.getRegion(this) != null && AccountHelper.getRegion(this).equals(getString(StringResources.pref_region_val_mena))) {
                    AccountHelper.setLanguage(this, AccountHelper.getDefaultValue(this));
                } else {
                    AccountHelper.setRegion(this, getString(StringResources.pref_region_val_mena));
                    AccountHelper.setLanguage(this, LocaleHelper.getDefaultMenaLanguage());
                }
                break;
            case FRANCE:
                AccountHelper.setRegion(this, getString(StringResources.pref_region_val_fr));
                AccountHelper.setLanguage(this, getString(StringResources.pref_language_val_fr));
                break;
            case AUSTRALIA:
                AccountHelper.setRegion(this, getString(StringResources.pref_region_val_au));
                AccountHelper.setLanguage(this, getString(StringResources.pref_language_val_en));
                break;
            case THAILAND:
                if (AccountHelper.getRegion(this) != null && AccountHelper.getRegion(this).equals(getString(StringResources.pref_region_val_th))) {
                    AccountHelper.setLanguage(this, AccountHelper.getDefaultValue(this));
                } else {
                    AccountHelper.setRegion(this, getString(StringResources.pref_region_val_th));
                    AccountHelper.setLanguage(this, LocaleHelper.getDefaultThailandLanguage());
                }
                break;
            case INDONESIA:
                if (AccountHelper.getRegion(this) != null && AccountHelper.getRegion(this).equals(getString(StringResources.pref_region_val_id))) {
                    AccountHelper.setLanguage(this, AccountHelper.getDefaultValue(this));
                } else {
                    AccountHelper.setRegion(this, getString(StringResources.pref_region_val_id));
                    AccountHelper.setLanguage(this, LocaleHelper.getDefaultIndonesiaLanguage());
                }
                break;
            case HONGKONG:
                AccountHelper.setRegion(this, getString(StringResources.pref_region_val_hk));
                AccountHelper.setLanguage(this, getString(StringResources.pref_language_val_en));
                break;
            case PHILIPPINES:
                AccountHelper.setRegion(this, getString(StringResources.pref_region_val_phi));
                AccountHelper.setLanguage(this, getString(StringResources.pref_language_val_en));
                break;
            case NEW_ZEALAND:
                AccountHelper.setRegion(this, getString(StringResources.pref_region_val_nz));
                AccountHelper.setLanguage(this, getString(StringResources.pref_language_val_en));
                break;
            case USA:
                if (AccountHelper.getRegion(this) != null && AccountHelper.getRegion(this).equals(getString(StringResources.pref_region_val_us))) {
                    AccountHelper.setLanguage(this, AccountHelper.getDefaultValue(this));
                } else {
                    AccountHelper.setRegion(this, getString(StringResources.pref_region_val_us));
                    AccountHelper.setLanguage(this, LocaleHelper.getDefaultUSALanguage());
                }
                break;
            case SPAIN:
                AccountHelper.setRegion(this, getString(StringResources.pref_region_val_us));
                AccountHelper.setLanguage(this, getString(StringResources.pref_language_val_es));
                break;
            case CANADA:
                AccountHelper.setRegion(this, getString(StringResources.pref_region_val_ca));
                AccountHelper.setLanguage(this, getString(StringResources.pref_language_val_en));
                break;
            default:
                setDefaultRegion();
        }
    }

    protected void initAfterLocation(Regions location) {
        // Keys are set up before GET_INIT is requested, and the location is stored by enum name,
        // for example "MENA".
        ApiKeys.initKeys(this);
        getInitSettingData();
        AccountHelper.setLocationName(this, location.name());
    }

    protected abstract Intent getHomeIntent();
    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the Wi-Fi picker restarts the chain, whatever its result code.
        if (requestCode == WIFI_REQUEST_CODE) {
            initData();
        }
    }
}
