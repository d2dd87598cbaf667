/*
 * Holds one ad unit value per region, language and form factor, read from a flat JSON object.
 * getValue then picks one of these values for the current device. It first splits on tablet versus
 * phone, then on the region flags in AppHelper, and within MENA, the USA, Thailand and Indonesia
 * on the locale from LocaleHelper. DfpSettings creates one of these for each key of its JSON.
 */
package com.galvimex.beinmaster.bo.dfp;

import android.content.Context;

import com.galvimex.beinmaster.api.utils.JSONUtil;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.locale.LocaleHelper;

import org.json.JSONObject;

public class DfpItem {

    /**
     * Phone values; the matching tablet values below use the same keys with a "_tablet" suffix.
     */
    public final String fr;
    public final String usEn;
    public final String usEs;
    public final String menaAr;
    public final String menaEn;
    public final String menaFr;
    public final String au;
    public final String ca;
    public final String nz;
    public final String th;
    public final String ph;
    public final String hk;
    public final String id;
    public final String thEn;
    public final String idEn;

    public final String frTablet;
    public final String usEnTablet;
    public final String usEsTablet;
    public final String menaArTablet;
    public final String menaEnTablet;
    public final String menaFrTablet;
    public final String auTablet;
    public final String caTablet;
    public final String nzTablet;
    public final String thTablet;
    public final String phTablet;
    public final String hkTablet;
    public final String idTablet;
    public final String thEnTablet;
    public final String idEnTablet;

    /**
     * Every field is read with JSONUtil.manageString from a key at the top level of the given
     * object.
     */
    public DfpItem(JSONObject item) {
        fr = JSONUtil.manageString(item, "fr");
        usEn = JSONUtil.manageString(item, "us_en");
        usEs = JSONUtil.manageString(item, "us_es");
        menaAr = JSONUtil.manageString(item, "mena_ar");
        menaEn = JSONUtil.manageString(item, "mena_en");
        menaFr = JSONUtil.manageString(item, "mena_fr");
        au = JSONUtil.manageString(item, "au");
        nz = JSONUtil.manageString(item, "nz");
        ca = JSONUtil.manageString(item, "ca");
        th = JSONUtil.manageString(item, "th");
        id = JSONUtil.manageString(item, "id");
        thEn = JSONUtil.manageString(item, "th_en");
        idEn = JSONUtil.manageString(item, "id_en");
        ph = JSONUtil.manageString(item, "ph");
        hk = JSONUtil.manageString(item, "hl");

        frTablet = JSONUtil.manageString(item, "fr_tablet");
        usEnTablet = JSONUtil.manageString(item, "us_en_tablet");
        usEsTablet = JSONUtil.manageString(item, "us_es_tablet");
        menaArTablet = JSONUtil.manageString(item, "mena_ar_tablet");
        menaEnTablet = JSONUtil.manageString(item, "mena_en_tablet");
        menaFrTablet = JSONUtil.manageString(item, "mena_fr_tablet");
        auTablet = JSONUtil.manageString(item, "au_tablet");
        nzTablet = JSONUtil.manageString(item, "nz_tablet");
        caTablet = JSONUtil.manageString(item, "ca_tablet");
        thTablet = JSONUtil.manageString(item, "th_tablet");
        idTablet = JSONUtil.manageString(item, "id_tablet");
        thEnTablet = JSONUtil.manageString(item, "th_en_tablet");
        idEnTablet = JSONUtil.manageString(item, "id_en_tablet");
        phTablet = JSONUtil.manageString(item, "ph_tablet");
        hkTablet = JSONUtil.manageString(item, "hk_tablet");
    }

    /**
     * Returns null for regions without a branch, including New Zealand, Philippines and Hong Kong,
     * even though those values are parsed.
     */
    public String getValue(Context context) {
        String result = null;
        // The tablet and phone branches mirror each other; only the set of fields differs, so a
        // change to one branch needs the same change in the other.
        if (AppHelper.isTablet()) {
            if (AppHelper.isMena()) {
                // The locale is fetched again for each comparison.
                if (LocaleHelper.getCurrentLocale(context).equals("en")) {
                    result = menaEnTablet;
                } else if (LocaleHelper.getCurrentLocale(context).equals("fr")) {
                    result = menaFrTablet;
                } else if (LocaleHelper.getCurrentLocale(context).equals("ar")) {
                    result = menaArTablet;
                } else {
                    // Any MENA locale other than "en", "fr" or "ar" falls back to the English
                    // value.
                    result = menaEnTablet;
                }
            } else if (AppHelper.isFrance()) {
                result = frTablet;
            } else if (AppHelper.isUsa()) {
                // Only the locale "us" selects the English US value; every other locale, "en"
                // included, gets the Spanish one.
                if (LocaleHelper.getCurrentLocale(context).equals("us")) {
                    result = usEnTablet;
                } else {
                    result = usEsTablet;
                }
            } else if (AppHelper.isAustralia()) {
                result = auTablet;
            } else if (AppHelper.isThailand()) {
                // Only the exact locale "th-en" picks the English value; any other locale gets the
                // Thai one.
                result = LocaleHelper.getCurrentLocale(context).equals("th-en") ? thEnTablet : thTablet;
            } else if (AppHelper.isIndonesia()) {
                // Indonesia compares with "in-en", so any other locale gets the non-English value.
                result = LocaleHelper.getCurrentLocale(context).equals("in-en") ? idEnTablet : idTablet;
            } else if (AppHelper.isCanada()) {
                result = caTablet;
            }

        } else {
            // Phone branch, with the same region order and locale rules as the tablet branch
            // above.
            if (AppHelper.isMena()) {
                if (LocaleHelper.getCurrentLocale(context).equals("en")) {
                    result = menaEn;
                } else if (LocaleHelper.getCurrentLocale(context).equals("fr")) {
                    result = menaFr;
                } else if (LocaleHelper.getCurrentLocale(context).equals("ar")) {
                    result = menaAr;
                } else {
                    result = menaEn;
                }
            } else if (AppHelper.isFrance()) {
                result = fr;
            } else if (AppHelper.isUsa()) {
                if (LocaleHelper.getCurrentLocale(context).equals("us")) {
                    result = usEn;
                } else {
                    result = usEs;
                }
            } else if (AppHelper.isAustralia()) {
                result = au;
            } else if (AppHelper.isThailand()) {
                result = LocaleHelper.getCurrentLocale(context).equals("th-en") ? thEn : th;
            } else if (AppHelper.isIndonesia()) {
                result = LocaleHelper.getCurrentLocale(context).equals("in-en") ? idEn : id;
            } else if (AppHelper.isCanada()) {
                result = ca;
            }
        }
        // Stays null when no region matches.
        return result;
    }
}
