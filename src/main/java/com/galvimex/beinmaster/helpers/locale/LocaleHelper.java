/*
 * Turns the stored language preference and the app's country flags into locale codes, applies the
 * chosen language to a Context, and derives the language and region codes used for push, on-demand
 * content and another API. onAttach reads the stored language and passes it through setLocale to
 * updateResourcesLegacy. That method builds a Locale with createLocale, makes it the process
 * default and returns a new Context carrying it. The code-mapping methods read PreferenceHelper
 * and AppHelper afresh on each call, so their results follow changes to those settings without any
 * caching here.
 */
package com.galvimex.beinmaster.helpers.locale;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LocaleHelper {
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    public static final String LOCALE_MENA_EN = "en";
    public static final String LOCALE_MENA_AR = "ar";
    public static final String LOCALE_MENA_FR = "fr";

    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_ES = "es";
    public static final String LANGUAGE_IN = "in";
    public static final String LANGUAGE_TH = "th";

    public static final String LOCALE_MY = "my";
    public static final String LOCALE_AU = "au";
    public static final String LOCALE_TH = "th";
    public static final String LOCALE_TH_EN = "th-en";
    public static final String LOCALE_PH = "ph";
    public static final String LOCALE_HK = "hk";
    public static final String LOCALE_NZ = "nz";
    /**
     * LOCALE_ID equals LANGUAGE_IN, so for Indonesia the locale code and the language code
     * coincide.
     */
    public static final String LOCALE_ID = "in";
    public static final String LOCALE_ID_EN = "in-en";
    public static final String LOCALE_US_EN = "us";
    public static final String LOCALE_US_ES = "us-es";
    public static final String LOCALE_CA = "ca";
    public static final String LOCALE_FR = "france";

    /**
     * Returns a new Context, and the caller must use the returned one. The configuration is copied
     * before the locale is set, so the passed context's resources keep their old locale.
     */
    public static Context onAttach(Context context) {
        String lang = PreferenceHelper.getLanguage(context);
        return setLocale(context, lang);
    }

    public static String getLanguage(Context context) {
        return PreferenceHelper.getLanguage(context);
    }

    /**
     * TextUtils.equals is exact and null-safe, so only a lower-case "en" picks an English variant.
     * For example, USA with a stored "es", "EN" or null gives "us-es", and Thailand with "en"
     * gives "th-en". When no country flag matches, the result is "france".
     */
    public static String getPrefLocale() {
        String lang = PreferenceHelper.getLanguage();

        return AppHelper.isMena() ? (TextUtils.equals(lang, LOCALE_MENA_AR) ? LOCALE_MENA_AR : TextUtils.equals(lang, LOCALE_MENA_FR) ? LOCALE_MENA_FR : LOCALE_MENA_EN)
                        : AppHelper.isUsa() ? (TextUtils.equals(lang, LANGUAGE_EN) ? LOCALE_US_EN : LOCALE_US_ES)
                        : AppHelper.isAustralia() ? LOCALE_AU : AppHelper.isThailand() ? (TextUtils.equals(lang, LANGUAGE_EN) ? LOCALE_TH_EN : LOCALE_TH)
                        : AppHelper.isIndonesia() ? (TextUtils.equals(lang, LANGUAGE_EN) ? LOCALE_ID_EN : LOCALE_ID) : AppHelper.isCanada() ? LOCALE_CA : LOCALE_FR;
    }

    /**
     * Uses the same chain as getPrefLocale, and the context argument is not read.
     */
    public static String getCurrentLocale(Context context) {

        final String language = PreferenceHelper.getLanguage();

        return AppHelper.isMena() ? (TextUtils.equals(language, LOCALE_MENA_AR) ? LOCALE_MENA_AR : TextUtils.equals(language, LOCALE_MENA_FR) ? LOCALE_MENA_FR : LOCALE_MENA_EN)
                        : AppHelper.isUsa() ? (TextUtils.equals(language, LANGUAGE_EN) ? LOCALE_US_EN : LOCALE_US_ES)
                        : AppHelper.isAustralia() ? LOCALE_AU : AppHelper.isThailand() ? (TextUtils.equals(language, LANGUAGE_EN) ? LOCALE_TH_EN : LOCALE_TH)
                        : AppHelper.isIndonesia() ? (TextUtils.equals(language, LANGUAGE_EN) ? LOCALE_ID_EN : LOCALE_ID) : AppHelper.isCanada() ? LOCALE_CA : LOCALE_FR;
    }

    /**
     * Keeps the device language only when it is the target one, otherwise returns "en". Java's
     * Locale reports Indonesian under the legacy code "in", which is the value this case matches.
     * Because setLocale changes Locale.getDefault(), calling these after a locale has been applied
     * reflects that locale, not the device's.
     */
    public static String getDefaultIndonesiaLanguage() {
        final String language;

        switch (Locale.getDefault().getLanguage()) {
            case LANGUAGE_IN:
                language = Locale.getDefault().getLanguage();
                break;
            default:
                language = LANGUAGE_EN;
                break;
        }
        return language;
    }

    public static String getDefaultThailandLanguage() {
        final String language;

        switch (Locale.getDefault().getLanguage()) {
            case LANGUAGE_TH:
                language = Locale.getDefault().getLanguage();
                break;
            default:
                language = LANGUAGE_EN;
                break;
        }
        return language;
    }

    /**
     * For example, a device default of "es" returns "es", and "fr" returns "en".
     */
    public static String getDefaultUSALanguage() {
        final String language;

        switch (Locale.getDefault().getLanguage()) {
            case LANGUAGE_ES:
                language = Locale.getDefault().getLanguage();
                break;
            default:
                language = LANGUAGE_EN;
                break;
        }
        return language;
    }

    /**
     * Only Arabic is kept, so a French device default still yields "en".
     */
    public static String getDefaultMenaLanguage() {
        final String language;

        switch (Locale.getDefault().getLanguage()) {
            case LOCALE_MENA_AR:
                language = Locale.getDefault().getLanguage();
                break;
            default:
                language = LOCALE_MENA_EN;
                break;
        }
        return language;
    }

    public static Context setLocale(Context context, String locale) {
        return updateResourcesLegacy(context, locale);
    }

    /**
     * Adds a country to the language from the first matching AppHelper check that takes a context,
     * e.g. "th" on Thailand gives th_TH. With no match, the Locale has a language only.
     */
    public static Locale createLocale(Context context, String language) {
        if (AppHelper.isFrance(context)) {
            return new Locale(language, "FR");
        } else if (AppHelper.isAustralia(context)) {
            return new Locale(language, "AU");
        } else if (AppHelper.isThailand(context)) {
            return new Locale(language, "TH");
        } else if (AppHelper.isIndonesia(context)) {
            return new Locale(language, "IN");
        } else if (AppHelper.isCanada(context)) {
            return new Locale(language, "CA");
        } else if (AppHelper.isUsa(context)) {
            return new Locale(language, "US");
        }
        return new Locale(language);
    }

    /**
     * Unlike the legacy path, also sets the layout direction from the locale, which matters for
     * right-to-left languages such as Arabic.
     */
    @TargetApi(24)
    private static Context updateResources(Context context, String language) {
        Locale locale = createLocale(context, language);
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);

        return context.createConfigurationContext(configuration);
    }

    public static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = createLocale(context, language);
        // Locale.setDefault affects the whole process, including later getDefault*Language calls
        // and any formatting that relies on the default locale.
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        // Copying the configuration keeps the resources' own configuration untouched, so only the
        // returned Context sees the new locale.
        Configuration configuration = new Configuration(resources.getConfiguration());

        configuration.setLocale(locale);

        return context.createConfigurationContext(configuration);
    }

    /**
     * The region suffix is added only for France when requested, e.g. a stored "fr" becomes
     * "fr-FR". All other cases return the stored language unchanged.
     */
    public static String getLanguageForPush(boolean isRegionNeeded) {
        if (AppHelper.isFrance() && isRegionNeeded){
            return PreferenceHelper.getLanguage() + "-FR";
        } else {
            return PreferenceHelper.getLanguage();
        }
    }

    /**
     * France uses a fixed resource string, and other countries use the stored region.
     */
    public static String getRegionForPush(Context context){
        if (AppHelper.isFrance()){
            return context.getString(R.string.push_france_region_string);
        } else {
            return PreferenceHelper.getRegion();
        }
    }

    /**
     * Collects the language, with its France suffix, and the region into a JSON object. A
     * JSONException is logged, and the object keeps whatever keys were already added.
     */
    public static void initPushLocale(Context context){
        JSONObject triggers = new JSONObject();
        try {
            triggers.put("language", getLanguageForPush(true));
            triggers.put("region", getRegionForPush(context));
        } catch (JSONException e) {
            Log.e(LocaleHelper.class.getSimpleName(), "Error send OneSignal region TAG", e);
        }
    }

    /**
     * Returns three-letter language codes. France wins before the MENA checks, and any unmatched
     * case, including non-MENA countries, gets "eng".
     */
    public static String getOnDemandLanguage() {
        if (AppHelper.isFrance()) {
            return "fra";
        } else if (isMenaEnglish()) {
            return "eng";
        } else if (isMenaFrance()) {
            return "fra";
        } else if (isMenaArabic()) {
            return "ara";
        } else {
            return "eng";
        }
    }

    /**
     * All three MENA checks compare the stored language ignoring case, so "AR" counts as Arabic.
     */
    public static boolean isMenaEnglish() {
        return AppHelper.isMena() && PreferenceHelper.getLanguage().equalsIgnoreCase("en");
    }

    public static boolean isMenaFrance() {
        return AppHelper.isMena() && PreferenceHelper.getLanguage().equalsIgnoreCase("fr");
    }

    public static boolean isMenaArabic() {
        return AppHelper.isMena() && PreferenceHelper.getLanguage().equalsIgnoreCase("ar");
    }

    /**
     * Order decides overlaps: the stored language codes "in", "es" and "th" are checked before the
     * current locale, so a USA user with "es" gets "es-es" rather than "en-us". The locale checks
     * run only after that. USA with "en" gives "en-us" through getCurrentLocale, and anything
     * unmatched gets "en-gb".
     */
    public static String getSdApiLanguage(){
        if (AppHelper.isFrance()){
            return "fr-fr";
        } else if (LocaleHelper.isMenaArabic()){
            return "ar-sa";
        } else if (PreferenceHelper.getLanguage().equalsIgnoreCase("in")){
            return "id-id";
        } else if(PreferenceHelper.getLanguage().equalsIgnoreCase("es")) {
            return "es-es";
        } else if(PreferenceHelper.getLanguage().equalsIgnoreCase("th")) {
            return "th-th";
        } else if(LocaleHelper.getCurrentLocale(MelsazaApplication.getInstance()).equalsIgnoreCase("au")){
            return "en-au";
        } else if(LocaleHelper.getCurrentLocale(MelsazaApplication.getInstance()).equalsIgnoreCase("ph")){
            return "tl-ph";
        } else if(LocaleHelper.getCurrentLocale(MelsazaApplication.getInstance()).equalsIgnoreCase("us")){
            return "en-us";
        }else {
            return "en-gb";
        }
    }
}
