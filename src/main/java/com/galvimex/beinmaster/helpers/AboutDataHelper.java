package com.galvimex.beinmaster.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.about.AboutData;
import com.galvimex.beinmaster.bo.about.AboutDataType;
import com.galvimex.beinmaster.helpers.locale.LocaleHelper;

import java.util.Locale;

/**
 * Resolves region- and locale-specific "about" content from the init data held by the
 * MelsazaApplication; every method assumes the application context is a MelsazaApplication whose init
 * data is already loaded.
 */
public class AboutDataHelper {
    public static String SMILE_URL = "https://api.zalvara.com%s";

    /**
     * Checks run in a fixed order and the first match wins; MENA is tried before France, USA and
     * the rest, and any region or locale with no branch falls through to USA English.
     */
    public static String getAboutDataUrl(Context context, AboutDataType dataType) {
        AboutData aboutData = ((MelsazaApplication) context.getApplicationContext()).getInit()
                .contentAboutData;

        // MENA with a locale other than en, fr or ar matches none of these three and falls through
        // to the USA English default at the end.
        if (AppHelper.isMena() && LocaleHelper.getCurrentLocale(context).equals("en")) {
            return aboutData.menaEN.getDataByType(dataType);
        }
        if (AppHelper.isMena() && LocaleHelper.getCurrentLocale(context).equals("fr")) {
            return aboutData.menaFR.getDataByType(dataType);
        }
        if (AppHelper.isMena() && LocaleHelper.getCurrentLocale(context).equals("ar")) {
            return aboutData.menaAR.getDataByType(dataType);
        }


        if (AppHelper.isFrance()) {
            return aboutData.france.getDataByType(dataType);
        }

        // USA only matches the exact locale strings "us" and "us-es"; any other USA locale gets
        // USA English from the final return anyway.
        if (AppHelper.isUsa() && LocaleHelper.getCurrentLocale(context).equals("us")) {
            return aboutData.USAEN.getDataByType(dataType);
        }

        if (AppHelper.isUsa() && LocaleHelper.getCurrentLocale(context).equals("us-es")) {
            return aboutData.USAES.getDataByType(dataType);
        }

        if (AppHelper.isCanada()) {
            return aboutData.canada.getDataByType(dataType);
        }

        if (AppHelper.isAustralia()) {
            return aboutData.australia.getDataByType(dataType);
        }
        // The "th-en" check has to come before the plain Thailand branch, which would otherwise
        // catch every Thai user first.
        if (AppHelper.isThailand() && LocaleHelper.getCurrentLocale(context).equals("th-en")) {
            return aboutData.thailandEN.getDataByType(dataType);
        }
        if (AppHelper.isThailand()) {
            return aboutData.thailand.getDataByType(dataType);
        }

        // As with Thailand, "in-en" is checked before the catch-all Indonesia branch.
        if (AppHelper.isIndonesia() && LocaleHelper.getCurrentLocale(context).equals("in-en")) {
            return aboutData.indonesiaEN.getDataByType(dataType);
        }
        if (AppHelper.isIndonesia()) {
            return aboutData.indonesia.getDataByType(dataType);
        }


        return aboutData.USAEN.getDataByType(dataType);
    }


    /**
     * Returns null, not a fallback, when no region/locale pair has a non-empty smile path, so
     * callers must handle null. A user whose slot is empty does not go on to another region's
     * link.
     */
    public static String getAboutSmileUrl(Context context, AboutDataType dataType) {
        AboutData aboutData = ((MelsazaApplication) context.getApplicationContext()).getInit()
                .contentAboutData;

        // 1) If user has MENA locale = EN , and he has "smile" link, we will use "smile" link
        if (AppHelper.isMena()
                && LocaleHelper.getCurrentLocale(context).equals("en")
                && !TextUtils.isEmpty(aboutData.menaEN.getSmileDataByType(dataType))
                ) {
            return String.format(Locale.ENGLISH, SMILE_URL, aboutData.menaEN.getSmileDataByType(dataType));
        }

        // 2) If user has MENA locale = FR , and he has "smile" link, we will use "smile" link
        if (AppHelper.isMena()
                && LocaleHelper.getCurrentLocale(context).equals("fr")
                && !TextUtils.isEmpty(aboutData.menaFR.getSmileDataByType(dataType))
                ) {
            return String.format(Locale.ENGLISH, SMILE_URL, aboutData.menaFR.getSmileDataByType(dataType));
        }

        // 3) If user has MENA locale = Ar , and he has "smile" link, we will use "smile" link
        if (AppHelper.isMena()
                && LocaleHelper.getCurrentLocale(context).equals("ar")
                && !TextUtils.isEmpty(aboutData.menaAR.getSmileDataByType(dataType))
                ) {
            return String.format(Locale.ENGLISH, SMILE_URL, aboutData.menaAR.getSmileDataByType(dataType));
        }

        // 4) If user has "smile" link, we will use "smile" link
        if (AppHelper.isFrance() &&
                !TextUtils.isEmpty(aboutData.france.getSmileDataByType(dataType))
                ) {
            return String.format(Locale.ENGLISH, SMILE_URL, aboutData.france.getSmileDataByType(dataType));
        }

        // 5) If user has USA locale = US , and he has "smile" link, we will use "smile" link
        if (AppHelper.isUsa() &&
                LocaleHelper.getCurrentLocale(context).equals("us") &&
                !TextUtils.isEmpty(aboutData.USAEN.getSmileDataByType(dataType))
                ) {
            return String.format(Locale.ENGLISH, SMILE_URL, aboutData.USAEN.getSmileDataByType(dataType));
        }

        // 6) If user has USA locale = US-ES , and he has "smile" link, we will use "smile" link
        if (AppHelper.isUsa() &&
                LocaleHelper.getCurrentLocale(context).equals("us-es") &&
                !TextUtils.isEmpty(aboutData.USAES.getSmileDataByType(dataType))
                ) {
            return String.format(Locale.ENGLISH, SMILE_URL, aboutData.USAES.getSmileDataByType(dataType));
        }

        // 7) If user is in CANADA, and he has "smile" link, we will use "smile" link
        if (AppHelper.isCanada() &&
                !TextUtils.isEmpty(aboutData.canada.getSmileDataByType(dataType))
                ) {
            return String.format(Locale.ENGLISH, SMILE_URL, aboutData.canada.getSmileDataByType(dataType));
        }

        // 8) If user is in AUSTRALIA, and he has "smile" link, we will use "smile" link
        if (AppHelper.isAustralia() &&
                !TextUtils.isEmpty(aboutData.australia.getSmileDataByType(dataType))
                ) {
            return String.format(Locale.ENGLISH, SMILE_URL, aboutData.australia.getSmileDataByType(dataType));
        }

        // 9) If user has THAILAND locale = EN , and he has "smile" link, we will use "smile" link
        if (AppHelper.isThailand()) {
            // Unlike the other branches, the Thailand value comes back without being formatted
            // into SMILE_URL, so it is returned as stored.
            if (LocaleHelper.getCurrentLocale(context).equals("th-en")) {
                if (!TextUtils.isEmpty(aboutData.thailandEN.getSmileDataByType(dataType))) {
                    return aboutData.thailandEN.getSmileDataByType(dataType);
                }
            } else if (!TextUtils.isEmpty(aboutData.thailand.getSmileDataByType(dataType))) {
                return aboutData.thailand.getSmileDataByType(dataType);
            }
        }

        // 10) If user has INDONESIA locale = EN , and he has "smile" link, we will use "smile" link
        if (AppHelper.isIndonesia()) {
            if (LocaleHelper.getCurrentLocale(context).equals("in-en")) {
                if (!TextUtils.isEmpty(aboutData.indonesiaEN.getSmileDataByType(dataType))) {
                    return String.format(Locale.ENGLISH, SMILE_URL, aboutData.indonesiaEN.getSmileDataByType(dataType));
                }
            } else if (!TextUtils.isEmpty(aboutData.indonesia.getSmileDataByType(dataType))) {
                return String.format(Locale.ENGLISH, SMILE_URL, aboutData.indonesia.getSmileDataByType(dataType));
            }
        }

        return null;
    }

    /**
     * Same region order as getAboutDataUrl, but the locale comes from LocaleHelper.getPrefLocale()
     * and not the context locale, so the two lookups can pick different entries.
     */
    public static String getContactsUrl(Context context) {
        AboutData aboutData = ((MelsazaApplication) context.getApplicationContext()).getInit()
                .contentAboutData;

        if (AppHelper.isMena() && LocaleHelper.getPrefLocale().equals("en")) {
            return aboutData.menaEN.contactsUrl;
        }

        if (AppHelper.isMena() && LocaleHelper.getPrefLocale().equals("fr")) {
            return aboutData.menaFR.contactsUrl;
        }

        if (AppHelper.isMena() && LocaleHelper.getPrefLocale().equals("ar")) {
            return aboutData.menaAR.contactsUrl;
        }

        if (AppHelper.isFrance()) {
            return aboutData.france.contactsUrl;
        }

        if (AppHelper.isUsa() && LocaleHelper.getPrefLocale().equals("us")) {
            return aboutData.USAEN.contactsUrl;
        }

        if (AppHelper.isUsa() && LocaleHelper.getPrefLocale().equals("us-es")) {
            return aboutData.USAES.contactsUrl;
        }

        if (AppHelper.isCanada()) {
            return aboutData.canada.contactsUrl;
        }

        if (AppHelper.isAustralia()) {
            return aboutData.australia.contactsUrl;
        }

        if (AppHelper.isThailand() && LocaleHelper.getPrefLocale().equals("th-en")) {
            return aboutData.thailandEN.contactsUrl;
        }
        if (AppHelper.isThailand()) {
            return aboutData.thailand.contactsUrl;
        }

        if (AppHelper.isIndonesia() && LocaleHelper.getPrefLocale().equals("in-en")) {
            return aboutData.indonesiaEN.contactsUrl;
        }
        if (AppHelper.isIndonesia()) {
            return aboutData.indonesia.contactsUrl;
        }

        return aboutData.USAEN.contactsUrl;
    }
}
