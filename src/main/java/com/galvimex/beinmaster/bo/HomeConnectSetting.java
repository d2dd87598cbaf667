/*
 * Holds the home-page URLs, one per region or language key, all read once from a JSON object.
 * getHomeUrl then picks one of them by checking the AppHelper region flags in a fixed order.
 * Within some regions it also checks the UI locale or the stored language preference. Mena is
 * checked first and uses the current locale. France, USA, Thailand, Indonesia, Canada and
 * Australia follow in that order, and enUrl is the final fallback. getHomeOtherUrl is a separate
 * two-way choice between France and the USA English URL.
 */
package com.galvimex.beinmaster.bo;

import android.content.Context;
import android.text.TextUtils;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.beinmaster.helpers.locale.LocaleHelper;

import org.json.JSONObject;

public class HomeConnectSetting {
    public static final String EN_HOME_URL = "en";
    public static final String AR_HOME_URL = "ar";
    public static final String FR_HOME_URL = "fr";
    public static final String FRANCE_HOME_URL = "france";
    public static final String FRANCE_HOME_OTHER_URL = "france_other";
    public static final String US_EN_HOME_URL = "us-en";
    public static final String US_ES_HOME_URL = "us-es";
    public static final String CA_HOME_URL = "ca";
    public static final String NZ_HOME_URL = "nz";
    public static final String AU_HOME_URL = "au";

    public static final String TH_HOME_URL = "th";
    public static final String TH_EN_HOME_URL = "th-en";
    public static final String ID_HOME_URL = "id";
    public static final String ID_EN_HOME_URL = "id-en";
    public static final String HK_HOME_URL = "hk";
    public static final String PH_HOME_URL = "ph";

    /**
     * All the URL fields are final and set only in the constructor. The constants above give the
     * JSON key each one is read from.
     */
    private final String enUrl;
    private final String arUrl;
    private final String frUrl;
    private final String franceUrl;
    private final String franceOtherUrl;
    private final String us_enUrl;
    private final String us_esUrl;
    private final String caUrl;
    private final String nzUrl;
    private final String auUrl;
    private final String thUrl;
    private final String th_enUrl;
    private final String idUrl;
    private final String id_enUrl;
    private final String hkUrl;
    private final String phUrl;

    /**
     * optString returns an empty string for a missing key, so a JSON object without, for example,
     * "hk" gives an empty hkUrl rather than a null.
     */
    public HomeConnectSetting(JSONObject object) {
        enUrl = object.optString(EN_HOME_URL);
        arUrl = object.optString(AR_HOME_URL);
        frUrl = object.optString(FR_HOME_URL);
        franceUrl = object.optString(FRANCE_HOME_URL);
        franceOtherUrl = object.optString(FRANCE_HOME_OTHER_URL);
        us_enUrl = object.optString(US_EN_HOME_URL);
        us_esUrl = object.optString(US_ES_HOME_URL);
        caUrl = object.optString(CA_HOME_URL);
        nzUrl = object.optString(NZ_HOME_URL);
        auUrl = object.optString(AU_HOME_URL);

        thUrl = object.optString(TH_HOME_URL);
        th_enUrl = object.optString(TH_EN_HOME_URL);
        idUrl = object.optString(ID_HOME_URL);
        id_enUrl = object.optString(ID_EN_HOME_URL);
        hkUrl = object.optString(HK_HOME_URL);
        phUrl = object.optString(PH_HOME_URL);
    }

    /**
     * Any region that is not France gets the USA English URL here, not just the USA.
     */
    public String getHomeOtherUrl(){
        return AppHelper.isFrance() ? franceOtherUrl : us_enUrl;
    }

    /**
     * The checks run in order and the first match wins. Because of that, moving a branch changes
     * which URL a region that matches several flags receives.
     */
    public String getHomeUrl(Context context) {
        if (AppHelper.isMena()) {
            // Only the locales en, ar and fr return here. A Mena user with any other locale falls
            // through to the region checks below and, if none of them match, reaches enUrl at the
            // end.
            if (LocaleHelper.getCurrentLocale(context).equals("en")) {
                return enUrl;
            } else if (LocaleHelper.getCurrentLocale(context).equals("ar")) {
                return arUrl;
            } else if (LocaleHelper.getCurrentLocale(context).equals("fr")) {
                return frUrl;
            }
        }

        if (AppHelper.isFrance()) {
            return franceUrl;
        } else if (AppHelper.isUsa()) {
            // The stored preference is compared with the English value from resources, and any
            // other value, null included, selects the Spanish URL. For example, a preference equal
            // to the English value returns us_enUrl.
            if (TextUtils.equals(PreferenceHelper.getLanguage(), context.getString(R.string.pref_language_val_en))) {
                return us_enUrl;
            } else {
                return us_esUrl;
            }
        } else if (AppHelper.isThailand()) {
            // Like the USA branch, English returns th_enUrl and any other preference returns the
            // Thai URL.
            if (TextUtils.equals(PreferenceHelper.getLanguage(), context.getString(R.string.pref_language_val_en))) {
                return th_enUrl;
            } else {
                return thUrl;
            }
        } else if (AppHelper.isIndonesia()) {
            if (TextUtils.equals(PreferenceHelper.getLanguage(), context.getString(R.string.pref_language_val_en))) {
                return id_enUrl;
            } else {
                return idUrl;
            }
        } else if (AppHelper.isCanada()) {
            return caUrl;
        } else if (AppHelper.isAustralia()) {
            return auUrl;
        } else if (AppHelper.isThailand()) {
            return thUrl;
        } else if (AppHelper.isIndonesia()) {
            return idUrl;
        }

        // Used as the fallback for every region flag not tested above.
        return enUrl;
    }
}
