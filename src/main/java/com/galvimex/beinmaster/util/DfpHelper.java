/*
 * Resolves ad unit tags from the DFP configuration held on the application object. initDFP loads
 * the settings from the ad_init.json asset, stores them on the application and saves the JSON to
 * preferences. Each getter then maps a league or fallback key to a base key through DfpKeyConfig
 * and looks up "base_postfix" entries in DfpSettings. setApplication must be called before any
 * other method, because each one reads the static field it sets. A getter returns null while the
 * key config or the settings are missing.
 */
package com.galvimex.beinmaster.util;

import android.util.Log;

import androidx.annotation.Nullable;

import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.dfp.DfpItem;
import com.galvimex.beinmaster.bo.dfp.DfpKeyConfig;
import com.galvimex.beinmaster.bo.dfp.DfpSettings;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import org.json.JSONObject;

public final class DfpHelper {


    public static final String TAG = "Ads.DfpHelper";
    private static MelsazaApplication melsazaApplication;

    private DfpHelper() {
    }

    public static void initDFP() {
        // Parsing runs before anything is stored, so a malformed asset throws before the
        // application's settings or the saved preference change. The exception is only logged.
        try {
            String config = ReadAssetsHelper.Companion.getStringFromAssets(MelsazaApplication.getInstance(), "ad_init.json");
            JSONObject jsonConfig = new JSONObject(config);
            final DfpSettings dfpInit = new DfpSettings(jsonConfig);
            melsazaApplication.setDfpInit(dfpInit);
            PreferenceHelper.saveDfpInit(jsonConfig.toString());
        } catch (Exception e) {
            Log.e("GetInitWorker", "error parse config", e);
        }
    }

    public static String getPreroll(AppSettings.LEAGUES league) {
        return getPreroll(league, null);
    }

    public static String getPreroll(AppSettings.LEAGUES league, @Nullable String key) {
        // There is only one candidate postfix, so the "<base>_preroll" entry is the only one
        // tried.
        final String prerolls = getDfpTag(key, league, "preroll");
        Log.i(TAG, "Preroll " + prerolls);
        return prerolls;
    }

    public static String getUsaPreroll(String key) {
        // The caller's key becomes the postfix, and "channel" is passed as the fallback key with
        // no league.
        return getDfpTag("channel", null, key);
    }

    public static String getBottomBanner(AppSettings.LEAGUES league) {
        return getBottomBanner(league, null);
    }


    public static String getBottomBanner(AppSettings.LEAGUES league, @Nullable String key) {
        // Postfixes are tried in this order and the first one with an entry wins, so "mobile_news"
        // shadows the broader "banner".
        final String bottomAd = getDfpTag(key, league, "mobile_news", "mobile_new", "mobile", "news", "banner");
        Log.i(TAG, "BottomAd " + bottomAd);
        return bottomAd;
    }

    public static String getNewsDetails(AppSettings.LEAGUES league) {
        return getNewsDetails(league, null);
    }


    public static String getNewsDetails(AppSettings.LEAGUES league, @Nullable String key) {
        final String bottomAd = getDfpTag(key, league, "news_details", "banner");
        Log.i(TAG, "News details " + bottomAd);
        return bottomAd;
    }

    public static String getSplashBanner(AppSettings.LEAGUES league) {
        return getSplashBanner(league, null);
    }

    public static String getSplashBanner(AppSettings.LEAGUES league, @Nullable String key) {
        final String bottomAd = getDfpTag(key, league, "splash");
        Log.i(TAG, "Splash banner " + bottomAd);
        return bottomAd;
    }

    public static String getConnectBanner(String name) {
        // Unlike the other getters, this looks up the name as it is, with no base key or postfix.
        // The key config must still be loaded.
        final DfpKeyConfig dfpKeyConfig = melsazaApplication.getDfpKeyConfig();
        final DfpSettings dfpInit = melsazaApplication.getDfpInit();
        if (dfpKeyConfig != null && dfpInit != null) {
            final DfpItem dfpItem = dfpInit.getDfpItem(name);
            if (dfpItem != null) {
                Log.i(TAG, "Connect tag " + name + (dfpItem.getValue(melsazaApplication)));
                return dfpItem.getValue(melsazaApplication);
            }
        }
        return null;
    }

    public static String getStandingResults(AppSettings.LEAGUES league) {
        return getStandingResults(league, null);
    }

    public static String getStandingResults(AppSettings.LEAGUES league, @Nullable String key) {
        String dfpTag = null;
        // On the tablet home view no tag is resolved, and null is returned.
        if (!HomeTabletViewManager.getInstance().isHome()) {
            dfpTag = getDfpTag(key, league, "mobile_scores", "banner");
        }
        Log.i(TAG, "Standing Results " + dfpTag);
        return dfpTag;
    }

    /**
     * If the league maps to no key, homeKey is tried instead. With base key k and postfixes
     * ("news_details", "banner"), "k_news_details" is looked up first, and "k_banner" only if that
     * has no item. The value of the first item found is returned; a missing base key or no
     * matching item gives null.
     */
    private static String getDfpTag(String homeKey, AppSettings.LEAGUES league, String... keyPostfix) {
        final DfpKeyConfig dfpKeyConfig = melsazaApplication.getDfpKeyConfig();
        final DfpSettings dfpInit = melsazaApplication.getDfpInit();
        if (dfpKeyConfig != null && dfpInit != null) {
            String key = dfpKeyConfig.getKey(league);
            if (key == null) {
                key = dfpKeyConfig.getKey(homeKey);
            }
            if (key != null && keyPostfix != null) {
                DfpItem dfpItem;
                int length = keyPostfix.length;
                for (int i = 0; i < length; i++) {
                    dfpItem = dfpInit.getDfpItem(getKey(key, keyPostfix[i]));
                    if (dfpItem != null) {
                        return dfpItem.getValue(melsazaApplication);
                    }
                }
            }
        }
        return null;
    }

    private static String getKey(String tag, String second) {
        return tag + "_" + second;
    }

    public static void setApplication(MelsazaApplication melsazaApplication) {
        DfpHelper.melsazaApplication = melsazaApplication;
    }
}
