/*
 * Stores and reads the app's persisted settings and cached data through two SharedPreferences
 * stores: the private file named by PREFS and the default shared preferences reached through
 * getPrefs/getPreferences. Each key lives in only one of the two stores, so a value written by a
 * setter must be read back by its matching getter. Several keys are built at call time by
 * appending the current region (and sometimes the language) taken from the default store. Changing
 * region or language therefore switches which notification flags and personal menu entries are
 * seen. All writes use apply(), which updates the in-memory map at once and writes to disk in the
 * background.
 */
package com.galvimex.beinmaster.helpers;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.init.Regions;
import com.galvimex.beinmaster.api.smile.SmileApiManager;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.view.TutorialView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PreferenceHelper {

    /**
     * Name of the private preferences file. Keys kept here do not share values with keys kept in
     * the default shared preferences, even when the strings are equal.
     */
    private static final String PREFS = "PREFS";

    // Auth
    private static final String IS_FIRST_LAUNCH = "is_first_launch";
    private static final String AUTH_TOKEN = "AUTH_TOKEN";
    private static final String DEVICE_TOKEN = "DEVICE_TOKEN";
    private static final String PASSWORD = "password";
    private static final String IS_ACTIVE_PRODUCT = "is_active_product";
    private static final String PREF_SUPERPIN_ID = "pref_superpin_id";
    private static final String PREF_SITE = "pref_site";
    private static final String PREF_PRODUCT_ID = "pref_product_id";

    private static final String ALL_NOTIFICATION_ENABLE = "all_notification_enable";

    // login
    public static final String IS_LOGIN = "is_login";
    public static final String LOGIN = "login";
    private static final String EMAIL = "email";
    public static final String USERNAME = "username";

    // configs
    private static final String LATEST_REGION = "latest_region";
    private static final String PERMANENT_REGION = "permanent_region";
    private static final String LOGIN_REGION = "login_region";
    private static final String LOCATION_REGION = "location_region";
    private static final String AD_REGION = "ad_region";
    private static final String SAVED_CHANNEL_ID = "saved_channel_id";

    /**
     * The getter defaults to true, so the flag reads as set until setNeedToRemovePersonal(false)
     * is stored.
     */
    private static final String IS_NEED_TO_REMOVE_PERSONAL = "is_need_to_remove_personal34suzuuusdzzdsoio67";

    /**
     * 9 * 1000 * 1000 is evaluated in int arithmetic as 9,000,000 and then widened to long; it
     * fits in an int, so nothing overflows.
     */
    private static final long SYNC_FROM_TVE_DIFF = 9 * 1000 * 1000;
    private static final String SYNC_FROM_TVE_TIME = "sync_from_tve_time";
    private static final String AKAMAI_OFFSET = "akamai_offset";

    // init
    private static final String MENU = "MENU";
    private static final String INIT = "INIT";
    private static final String CONFIG_LOADED = "config_loaded";
    private static final String IS_NEED_LOAD_MENU = "is_need_load_menu";

    private static final String MENU_ITEMS = "menu_items";

    private static final String FOOTBALL_MENU_ITEMS = "football_menu_items";

    private static final String DFP_INIT = "DFP_INIT";
    private static final String SMILE_CATEGORIES_INIT = "Smile_categories";
    private static final String DFP_KEYS_CONFIG = "dfp_keys_config";

    private static final String IS_TUTORIAL_HOME_READ = "pref_is_tutorial_home_read";
    private static final String IS_TUTORIAL_LOGIN_READ = "pref_is_tutorial_login_read";
    private static final String IS_TUTORIAL_LIVE_READ = "pref_is_tutorial_live_read";
    private static final String IS_TUTORIAL_DRAWER_READ = "pref_is_tutorial_drawer_read";
    private static final String IS_TUTORIAL_CHECKBOX_READ = "pref_is_tutorial_checkbox_read";
    private static final String IS_TUTORIAL_NOTIFICATION_READ = "pref_is_tutorial_notification_read";

    private static final String PERSONAL_NOTIF_SCORES_SPOILERS = "personal_notification_scores_spoilers";
    private static final String PERSONAL_NOTIF_ALL_TEAM = "personal_notification_all_team";

    private static final String PREF_SMILE_TOKEN = "pref_smile_token";

    //personalization
    private static final String IS_PERSONALIZE = "is_personalize";
    private static final String IS_SKIP = "is_skip";

    /**
     * Every accessor goes through the application singleton, so none of them can run before
     * MelsazaApplication has an instance.
     */
    private static Context getContext() {
        return MelsazaApplication.getInstance();
    }

    public static String getAuthToken() {
        SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Returns null until a token is stored. logout() writes null, which SharedPreferences
        // treats as removing the key, so the getter returns null again.
        return pref.getString(AUTH_TOKEN, null);
    }

    public static void setAuthToken(String authToken) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(AUTH_TOKEN, authToken);
        editor.apply();
    }

    public static String getDeviceToken() {
        SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return pref.getString(DEVICE_TOKEN, null);
    }

    public static void setDeviceToken(String authToken) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(DEVICE_TOKEN, authToken);
        editor.apply();
    }

    public static String getUsername() {
        SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return pref.getString(USERNAME, null);
    }

    public static void setUsername(String authToken) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(USERNAME, authToken);
        editor.apply();
    }

    public static String getPassword() {
        SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return pref.getString(PASSWORD, null);
    }

    public static void setPassword(String authToken) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(PASSWORD, authToken);
        editor.apply();
    }

    public static boolean isLogin() {
        SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return pref.getBoolean(IS_LOGIN, false);
    }

    public static void setIsLogin(boolean isLogin) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_LOGIN, isLogin);
        editor.apply();
    }

    public static boolean isFirstLaunch() {
        SharedPreferences preferences = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reports a first launch until setFirstLaunch(false)
        // has been applied.
        return preferences.getBoolean(IS_FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(boolean isFirstLaunch) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_FIRST_LAUNCH, isFirstLaunch);
        editor.apply();
    }

    /**
     * The key is the worker's enum name followed by the menu title, or by nothing when menuComp is
     * null. -1 marks a time that was never stored.
     */
    private static long getLastupdateTime(SmileApiManager.WorkerType workerType, NavMenuComp menuComp) {
        final SharedPreferences preferences = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return preferences.getLong(workerType.name() + (menuComp == null ? "" : menuComp.title), -1);
    }

    public static void setLastUpdateTime(SmileApiManager.WorkerType workerType, NavMenuComp menuComp) {
        final SharedPreferences preferences = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Builds the same key as getLastupdateTime, so a read with the same workerType and
        // menuComp finds this timestamp.
        preferences.edit().putLong(workerType.name() + (menuComp == null ? "" : menuComp.title), System.currentTimeMillis()).apply();
    }

    /**
     * Formats the stored millis as day, full month name and 24-hour time, with month names in the
     * stored language. A stored language of "" yields a Locale with an empty language. Returns
     * null when setLastUpdateTime was never called for this key.
     */
    public static String getLastUpdateTime(SmileApiManager.WorkerType workerType, NavMenuComp menuComp) {
        final long time = getLastupdateTime(workerType, menuComp);
        if (-1 != time) {
            SimpleDateFormat formatter = new SimpleDateFormat("d MMMM H:mm", new Locale(PreferenceHelper.getLanguage()));
            return formatter.format(new Date(time));
        }
        return null;
    }

    public static void setNotification(boolean enabled) {
        final SharedPreferences.Editor edit = getPrefs().edit();
        // The key is the resource key plus the current region, so each region keeps its own flag.
        // A region with no stored value reads as true.
        edit.putBoolean(getStringFromRes(R.string.pref_key_notification) + getRegion(), enabled);
        edit.apply();
    }

    public static boolean isNotification() {
        return getPrefs().getBoolean(getStringFromRes(R.string.pref_key_notification) + getRegion(), true);
    }

    public static boolean getPersonalNotifScoresSpoilersCheck() {
        // Keyed per region in the default store; reads true when nothing has been saved for the
        // current region.
        return getPrefs().getBoolean(PERSONAL_NOTIF_SCORES_SPOILERS + getRegion(), true);
    }

    public static void setPersonalNotifScoresSpoilersCheck(boolean value) {
        getPrefs().edit()
                .putBoolean(PERSONAL_NOTIF_SCORES_SPOILERS + getRegion(), value)
                .apply();
    }

    public static boolean getPersonalNotifAllTeamCheck() {
        return getPrefs().getBoolean(PERSONAL_NOTIF_ALL_TEAM + getRegion(), true);
    }

    public static void setPersonalNotifAllTeamCheck(boolean value) {
        getPrefs()
                .edit()
                .putBoolean(PERSONAL_NOTIF_ALL_TEAM + getRegion(), value)
                .apply();
    }

    public static boolean isNeedLoadMenu() {
        final SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Defaults to true, so the menu counts as needing a load until setNeedLoadMenu(false) is
        // stored.
        return pref.getBoolean(IS_NEED_LOAD_MENU, true);
    }

    public static void setNeedLoadMenu(boolean value) {
        final SharedPreferences.Editor edit = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        edit.putBoolean(IS_NEED_LOAD_MENU, value);
        edit.apply();
    }

    public static boolean isLoadConfig() {
        final SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Defaults to false until setLoadConfig(true) is applied.
        return pref.getBoolean(CONFIG_LOADED, false);
    }

    public static void setLoadConfig(boolean value) {
        final SharedPreferences.Editor edit = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        edit.putBoolean(CONFIG_LOADED, value);
        edit.apply();
    }

    public static boolean isActiveProduct() {
        SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return pref.getBoolean(IS_ACTIVE_PRODUCT, false);
    }

    public static void setIsActiveProduct(boolean isActiveProduct) {
        SharedPreferences.Editor edit = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        edit.putBoolean(IS_ACTIVE_PRODUCT, isActiveProduct);
        edit.apply();
    }

    public static String getProductId() {
        final SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return pref.getString(PREF_PRODUCT_ID, null);
    }

    public static void setProductId(String productId) {
        final SharedPreferences.Editor edit = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        edit.putString(PREF_PRODUCT_ID, productId);
        edit.apply();
    }

    public static String getSuperpinId() {
        SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return pref.getString(PREF_SUPERPIN_ID, null);
    }

    @TargetApi(9)
    public static void saveSuperpinId(String superpinId) {
        // apply() was added in API level 9, which is the level this annotation declares.
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PREF_SUPERPIN_ID, superpinId).apply();
    }

    public static String getSiteId() {
        SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return pref.getString(PREF_SITE, null);
    }

    @TargetApi(9)
    public static void saveSiteId(String siteId) {
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PREF_SITE, siteId).apply();
    }

    @Nullable
    public static String getAdvertisingRegion() {
        return PreferenceHelper.getPrefs().getString(AD_REGION, null);
    }

    public static void setAdvertisingRegion(String value) {
        PreferenceHelper.getPrefs().edit().putString(AD_REGION, value).apply();
    }

    public static void saveLatestRegion(@NonNull Regions regions) {
        // Stores the enum's ordinal rather than its name, so reordering the Regions constants
        // changes which region an already saved number means.
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(LATEST_REGION, regions.ordinal()).apply();
    }

    public static int getLastRegion() {
        // Returns -1 when no region was ever saved; otherwise an ordinal of Regions.
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(LATEST_REGION, -1);
    }

    public static void savePermanentRegion(@NonNull Regions regions) {
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(PERMANENT_REGION, regions.ordinal()).apply();
    }

    public static int getPermanentRegion() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(PERMANENT_REGION, -1);
    }

    public static @NonNull
    String getLocationRegion() {
        // Falls back to the default-region resource. Storing null removes the key, so the fallback
        // also keeps the @NonNull promise after setLocationRegion(null).
        return getPrefs().getString(LOCATION_REGION, getResources().getString(R.string.pref_region_default));
    }

    public static void setLocationRegion(String region) {
        getPrefs().edit().putString(LOCATION_REGION, region).apply();
    }

    public static boolean isNeedToRemovePersonal() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(IS_NEED_TO_REMOVE_PERSONAL, true);
    }

    public static void setNeedToRemovePersonal(boolean value) {
        final SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_NEED_TO_REMOVE_PERSONAL, value);
        editor.apply();
    }

    /**
     * Reads from the default shared preferences, not from the PREFS file that most accessors use
     * directly.
     */
    private static SharedPreferences getPrefs() {
        return getPreferences(getContext());
    }

    public static void setPersonal(boolean isPersonalize) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_PERSONALIZE, isPersonalize);
        editor.apply();
    }

    public static boolean isPersonal() {
        SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return pref.getBoolean(IS_PERSONALIZE, false);
    }

    public static void setSkip(boolean isSkip) {
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(IS_SKIP, isSkip).apply();
    }

    public static String getLogin() {
        SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return pref.getString(LOGIN, null);
    }

    public static void setLogin(String login) {
        final SharedPreferences.Editor edit = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        edit.putString(LOGIN, login);
        edit.apply();
    }

    public static String getEmail() {
        SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return pref.getString(EMAIL, null);
    }

    public static void setEmail(String email) {
        final SharedPreferences.Editor edit = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        edit.putString(EMAIL, email);
        edit.apply();
    }

    public static String getLoginRegion() {
        SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Unlike the other string getters, this one returns "" rather than null when nothing is
        // stored.
        return pref.getString(LOGIN_REGION, "");
    }

    public static void setLoginRegion(String loginRegion) {
        final SharedPreferences.Editor edit = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        edit.putString(LOGIN_REGION, loginRegion);
        edit.apply();
    }

    public static String getMenu() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(MENU, null);
    }

    public static void saveMenu(String menu) {
        final SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(MENU, menu);
        editor.apply();
    }

    public static String getInit() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(INIT, null);
    }

    public static void saveInit(String init) {
        final SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(INIT, init);
        editor.apply();
    }

    public static String getDfpInit() {
        return getPrefs().getString(DFP_INIT, null);
    }

    public static void saveDfpInit(String dfpInit) {
        final SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(DFP_INIT, dfpInit);
        editor.apply();
    }

    public static String getSmileCategoriesInit() {
        return getPrefs().getString(SMILE_CATEGORIES_INIT, null);
    }

    public static void saveSmileCategoriesInit(String smileInit) {
        final SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(SMILE_CATEGORIES_INIT, smileInit);
        editor.apply();
    }

    public static String getDfpKeysConfig() {
        return getPrefs().getString(DFP_KEYS_CONFIG, null);
    }

    public static void saveDfpKeysConfig(String dfpKeysConfig) {
        final SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(DFP_KEYS_CONFIG, dfpKeysConfig);
        editor.apply();
    }

    public static String getFootballMenuItems() {
        SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return pref.getString(FOOTBALL_MENU_ITEMS, null);
    }

    public static void saveFootballMenuItems(String menuItems) {
        final SharedPreferences.Editor edit = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        edit.putString(FOOTBALL_MENU_ITEMS, menuItems);
        edit.apply();
    }

    public static String getPersonalMenuItems() {
        // For region R and language L the key is "menu_items_R-L", so each region/language pair
        // has its own saved list. The same format must match the one used in
        // clearPersonalMenuItems.
        String key = MENU_ITEMS + "_" + PreferenceHelper.getRegion() + "-" + PreferenceHelper.getLanguage();
        SharedPreferences pref = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return pref.getString(key, null);
    }

    public static void setPersonalMenuItems(String value) {
        String key = MENU_ITEMS + "_" + PreferenceHelper.getRegion() + "-" + PreferenceHelper.getLanguage();
        SharedPreferences.Editor edit = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static void clearAllFavorites() {
        // Walks every region listed in the resource array and clears the menu entries for each
        // language that getLanguagesForRegion maps to it.
        String[] regionsArray = getContext().getResources().getStringArray(R.array.preferences_region_values);
        for (String region : regionsArray) {
            String[] lang = getLanguagesForRegion(region);
            clearPersonalMenuItems(region, lang);
        }
    }

    /**
     * Writes "" instead of removing the key, so getPersonalMenuItems returns "" rather than null
     * afterwards. Callers need to treat both values as "no items".
     */
    public static void clearPersonalMenuItems(String region, String[] langArray) {
        for (String lang : langArray) {
            String key = MENU_ITEMS + "_" + region + "-" + lang;
            SharedPreferences.Editor edit = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            // Each language gets its own editor and apply(); all the writes still reach the
            // in-memory map at once.
            edit.putString(key, "");
            edit.apply();
        }
    }

    /**
     * Maps a region value to the language values used in its menu keys; the region is compared
     * without regard to case. A region that matches none of the branches gets an empty array, so
     * clearPersonalMenuItems does nothing for it.
     */
    private static String[] getLanguagesForRegion(String region) {
        String[] langs;
        if (region.equalsIgnoreCase(getContext().getString(R.string.pref_region_val_fr))) {
            langs = new String[]{getContext().getString(R.string.pref_language_val_fr)};
        } else if (region.equalsIgnoreCase(getContext().getString(R.string.pref_region_val_us))) {
            langs = getContext().getResources().getStringArray(R.array.preferences_language_values_us);
        } else if (region.equalsIgnoreCase(getContext().getString(R.string.pref_region_val_mena))) {
            langs = getContext().getResources().getStringArray(R.array.preferences_language_values_mena);
        } else if (region.equalsIgnoreCase(getContext().getString(R.string.pref_region_val_id))) {
            langs = getContext().getResources().getStringArray(R.array.preferences_language_values_id);
        } else if (region.equalsIgnoreCase(getContext().getString(R.string.pref_region_val_th))) {
            langs = getContext().getResources().getStringArray(R.array.preferences_language_values_th);
        } else if (region.equalsIgnoreCase(getContext().getString(R.string.pref_region_val_au)) || region.equalsIgnoreCase(getContext().getString(R.string.pref_region_val_ca))) {
            langs = new String[]{getContext().getString(R.string.pref_language_val_en)};
        } else {
            langs = new String[0];
        }
        return langs;
    }

    private static Resources getResources() {
        return getContext().getResources();
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static String getStringFromRes(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Only the token, device token, username, password and login flag are cleared. The email,
     * login, product and Smile token stay stored.
     */
    /**
     * Time of the last sync of the TV-provider resources, in milliseconds.
     */
    public static void saveCallSyncTveFromTveTime() {
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(SYNC_FROM_TVE_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * Client time minus the time service's time, in seconds.
     */
    public static void setAkamaiOffset(long offset) {
        // Stored exactly as passed, with no unit conversion.
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(AKAMAI_OFFSET, offset).apply();
    }

    /**
     * Five separate apply() calls, so a listener registered through addPrefsListener is called
     * once for each key that changes. Writing null removes the four string keys.
     */
    public static void logout() {
        setAuthToken(null);
        setDeviceToken(null);
        setUsername(null);
        setPassword(null);
        setIsLogin(false);
    }

    public static String getLanguage() {
        return getLanguage(getContext());
    }

    public static String getLanguage(Context context) {
        // The language key comes from a string resource and lives in the default store. It returns
        // "" when no language has been chosen.
        return getPreferences(context).getString(context.getString(R.string.pref_key_language), "");
    }

    public static void setLanguage(String language) {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString(getContext().getString(R.string.pref_key_language), language).apply();
    }

    public static void setSmileToken(String token) {
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .putString(PREF_SMILE_TOKEN, token)
                .apply();
    }

    public static String getSmileToken() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREF_SMILE_TOKEN, null);
    }

    public static String getRegion() {
        return getRegion(getContext());
    }

    public static String getRegion(Context context) {
        // Returns the default-region resource when no region is stored. Every per-region key in
        // this class is built from this value.
        return getPreferences(context).getString(context.getString(R.string.pref_key_region), context.getResources().getString(R.string.pref_region_default));
    }

    public static String getUUID() {
        // Returns the platform's Settings.Secure.ANDROID_ID, which is read from the system each
        // time rather than stored in preferences.
        return Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static void setSavedChannel(int id) {
        // Kept in the default store; getSavedChannel returns 0 when no channel was saved.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt(SAVED_CHANNEL_ID, id).apply();
    }

    public static int getSavedChannel() {
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(SAVED_CHANNEL_ID, 0);
    }

    public static void addPrefsListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Registers only on the PREFS file, so changes to default-store keys such as region,
        // language, notification flags or the saved channel do not reach the listener.
        // SharedPreferences holds listeners weakly, so the caller must keep its own reference.
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void removePrefsListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Each tutorial type has its own key. Every listed type defaults to false, and any other type
     * always reads false.
     */
    public static boolean getIsTutorialRead(TutorialView.TutorialType tutorialType) {
        final SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        switch (tutorialType) {
            case HOME_MENU:
                return prefs.getBoolean(IS_TUTORIAL_HOME_READ, false);
            case LOGIN:
                return prefs.getBoolean(IS_TUTORIAL_LOGIN_READ, false);
            case LIVE:
                return prefs.getBoolean(IS_TUTORIAL_LIVE_READ, false);
            case DRAWER:
                return prefs.getBoolean(IS_TUTORIAL_DRAWER_READ, false);
            case PERSONALIZATION_CHECKBOX:
                return prefs.getBoolean(IS_TUTORIAL_CHECKBOX_READ, false);
            case PERSONALIZATION_NOTIFICATION:
                return prefs.getBoolean(IS_TUTORIAL_NOTIFICATION_READ, false);
            default:
                return false;
        }
    }

    public static void setIsTutorialRead(boolean isRead, TutorialView.TutorialType tutorialType) {
        final SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Types without a case are ignored and nothing is written.
        switch (tutorialType) {
            case HOME_MENU:
                prefs.edit().putBoolean(IS_TUTORIAL_HOME_READ, isRead).apply();
                break;
            case LOGIN:
                prefs.edit().putBoolean(IS_TUTORIAL_LOGIN_READ, isRead).apply();
                break;
            case LIVE:
                prefs.edit().putBoolean(IS_TUTORIAL_LIVE_READ, isRead).apply();
                break;
            case DRAWER:
                prefs.edit().putBoolean(IS_TUTORIAL_DRAWER_READ, isRead).apply();
                break;
            case PERSONALIZATION_CHECKBOX:
                prefs.edit().putBoolean(IS_TUTORIAL_CHECKBOX_READ, isRead).apply();
                break;
            case PERSONALIZATION_NOTIFICATION:
                prefs.edit().putBoolean(IS_TUTORIAL_NOTIFICATION_READ, isRead).apply();
                break;
        }
    }

    public static boolean getNotifMuteAllEvent() {
        // Read from the default store and false when unset, unlike the per-event flags, which
        // default to true.
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(ALL_NOTIFICATION_ENABLE, false);
    }

    public static void setNotifMuteAllEvent(boolean isNotMute) {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean(ALL_NOTIFICATION_ENABLE, isNotMute).apply();
    }

    public static boolean getNotifEvent(String key) {
        // The caller's key is used as is in the default store, so it shares a value with any other
        // entry that uses the same string there.
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(key, true);
    }

    public static void setNotifEvent(String key, boolean isNotMute) {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean(key, isNotMute).apply();
    }
}
