/*
 * Chooses the numeric site id and provider name sent with electronic programme guide requests.
 * Each method walks an if-else chain over AppHelper's build and country checks, with the first
 * match winning, and for some countries refines the id with the language from PreferenceHelper.
 * Anything unmatched gets the MENA English id "4". The methods differ in country order, in whether
 * they read the language through resource strings or literal codes, and in how they treat MENA
 * builds, so they can give different ids for the same device.
 */
package com.galvimex.beinmaster.helpers.locale;

import android.content.Context;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

public class LocaleEPGHelper {

    /**
     * Ids are kept as strings and returned unchanged by every method here.
     */
    public static final String LOCALE_SITE_FRANCE = "2";
    public static final String LOCALE_SITE_AU = "1";
    public static final String LOCALE_SITE_TH = "12";
    public static final String LOCALE_SITE_ID = "13";
    public static final String LOCALE_SITE_CA = "8";
    public static final String LOCALE_MENA_SITE_AR = "3";
    public static final String LOCALE_MENA_SITE_EN = "4";
    public static final String LOCALE_MENA_SITE_FR = "5";
    public static final String LOCALE_SITE_TH_EN = "12";
    public static final String LOCALE_SITE_ID_EN = "14";
    public static final String LOCALE_SITE_US_EN = "6";
    public static final String LOCALE_SITE_US_ES = "7";
    public static final String LOCALE_SITE_MY = "16";

    public static final String PROVIDER_FRANCE = "plurimedia-france";
    public static final String PROVIDER_MENA_AR_EN = "mena-en-ar";
    public static final String LOCALE_SITE_NZ = "9";
    public static final String LOCALE_SITE_HK = "10";
    public static final String LOCALE_SITE_PH = "11";

    /**
     * A null context short-circuits to the MENA English id before any country check. For MENA
     * builds, Arabic is detected through LocaleHelper.getCurrentLocale, which yields "ar" only for
     * a stored "ar" language. Indonesia and USA compare the stored language, ignoring case, with
     * the pref_lang_en or pref_lang_es resource. For example, a USA user whose language matches
     * pref_lang_es gets "7", and any other language gets "6".
     */
    public static String getEventsEPGSiteId(Context context) {

        if(context == null) return LOCALE_MENA_SITE_EN;

        if (AppHelper.isMenaBuild()) {
            final String currentLocale = LocaleHelper.getCurrentLocale(context);
            return currentLocale.equals(LocaleHelper.LOCALE_MENA_AR) ? LOCALE_MENA_SITE_AR : LOCALE_MENA_SITE_EN;
        } else if (AppHelper.isAustralia()) {
            return LOCALE_SITE_AU;
        } else if (AppHelper.isThailand()) {
            return PreferenceHelper.getLanguage().equalsIgnoreCase(context.getString(R.string.pref_lang_en)) ? LOCALE_SITE_TH_EN : LOCALE_SITE_TH_EN;
        } else if (AppHelper.isIndonesia()) {
            return PreferenceHelper.getLanguage().equalsIgnoreCase(context.getString(R.string.pref_lang_en)) ? LOCALE_SITE_ID_EN : LOCALE_SITE_ID;
        } else if (AppHelper.isFrance()) {
            return LOCALE_SITE_FRANCE;
        } else if (AppHelper.isCanada()) {
            return LOCALE_SITE_CA;
        } else if (AppHelper.isUsa()) {
            return PreferenceHelper.getLanguage().equalsIgnoreCase(context.getString(R.string.pref_lang_es)) ? LOCALE_SITE_US_ES : LOCALE_SITE_US_EN;
        }

        return LOCALE_MENA_SITE_EN;
    }

    /**
     * Works like getEventsEPGSiteId, but France is checked first and languages are compared with
     * literal codes. MENA splits three ways: "ar" gives "3", "fr" gives "5", and English or any
     * other language reaches the final return and gets "4".
     */
    public static String getSiteId(Context context) {
        if (AppHelper.isFrance()) {
            return LOCALE_SITE_FRANCE;
        } else if (AppHelper.isAustralia()) {
            return LOCALE_SITE_AU;
        } else if (AppHelper.isThailand()) {
            return PreferenceHelper.getLanguage().equalsIgnoreCase("en") ? LOCALE_SITE_TH_EN : LOCALE_SITE_TH_EN;
        } else if (AppHelper.isIndonesia()) {
            return PreferenceHelper.getLanguage().equalsIgnoreCase("en") ? LOCALE_SITE_ID_EN : LOCALE_SITE_ID;
        } else if (AppHelper.isCanada()) {
            return LOCALE_SITE_CA;
        } else if (AppHelper.isUsa()) {
            return PreferenceHelper.getLanguage().equalsIgnoreCase("es") ? LOCALE_SITE_US_ES : LOCALE_SITE_US_EN;
        } else if(AppHelper.isMena()) {
            if (PreferenceHelper.getLanguage().equalsIgnoreCase("ar")) {
                return LOCALE_MENA_SITE_AR;
            }
            else if (PreferenceHelper.getLanguage().equalsIgnoreCase("fr")) {
                return LOCALE_MENA_SITE_FR;
            }
        }
        return LOCALE_MENA_SITE_EN;
    }

    /**
     * Only a global build gets a country-specific id. Inside it, a country that none of the
     * branches name, France included, gets the France id "2". Any non-global build gets "4"
     * without looking at the language.
     */
    public static String getChannelsEPGSiteId(Context context) {
        if (AppHelper.isGlobalBuild()) {
            if (AppHelper.isAustralia()) {
                return LOCALE_SITE_AU;
            } else if (AppHelper.isThailand()) {
                return PreferenceHelper.getLanguage().equalsIgnoreCase(context.getString(R.string.pref_lang_en)) ? LOCALE_SITE_TH_EN : LOCALE_SITE_TH_EN;
            } else if (AppHelper.isIndonesia()) {
                return PreferenceHelper.getLanguage().equalsIgnoreCase(context.getString(R.string.pref_lang_en)) ? LOCALE_SITE_ID_EN : LOCALE_SITE_ID;
            } else if (AppHelper.isCanada()) {
                return LOCALE_SITE_CA;
            } else if (AppHelper.isUsa()) {
                return PreferenceHelper.getLanguage().equalsIgnoreCase(context.getString(R.string.pref_lang_es)) ? LOCALE_SITE_US_ES : LOCALE_SITE_US_EN;
            } else {
                return LOCALE_SITE_FRANCE;
            }
        } else {
            return LOCALE_MENA_SITE_EN;
        }
    }

    /**
     * Global builds use the France provider. Every other build, MENA or not, gets the MENA
     * provider, since both remaining paths return it.
     */
    public static String getEPGProvider(Context context) {
        if (AppHelper.isGlobalBuild()) {
            return PROVIDER_FRANCE;
        } else if (AppHelper.isMenaBuild()) {
            return PROVIDER_MENA_AR_EN;
        }

        return PROVIDER_MENA_AR_EN;
    }

    /**
     * Matches getSiteId for the listed countries but reads the language through resources and has
     * no MENA branch. As a result, MENA in any language, like any unmatched country, returns "4".
     */
    public static String getChannelsContentEPGSiteId(Context context) {
        if (AppHelper.isFrance()) {
            return LOCALE_SITE_FRANCE;
        } else if (AppHelper.isAustralia()) {
            return LOCALE_SITE_AU;
        } else if (AppHelper.isThailand()) {
            return PreferenceHelper.getLanguage().equalsIgnoreCase(context.getString(R.string.pref_lang_en)) ? LOCALE_SITE_TH_EN : LOCALE_SITE_TH_EN;
        } else if (AppHelper.isIndonesia()) {
            return PreferenceHelper.getLanguage().equalsIgnoreCase(context.getString(R.string.pref_lang_en)) ? LOCALE_SITE_ID_EN : LOCALE_SITE_ID;
        } else if (AppHelper.isCanada()) {
            return LOCALE_SITE_CA;
        } else if (AppHelper.isUsa()) {
            return PreferenceHelper.getLanguage().equalsIgnoreCase(context.getString(R.string.pref_lang_es)) ? LOCALE_SITE_US_ES : LOCALE_SITE_US_EN;
        }

        return LOCALE_MENA_SITE_EN;
    }
}
