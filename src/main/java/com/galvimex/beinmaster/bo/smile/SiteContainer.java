/*
 * Turns every element of the hydra:member array into a Site and finds the one whose slug matches
 * the app's current region and language. getCurrentSlug derives the slug from AppHelper region
 * checks, tested in the order MENA, USA or Canada, Australia, Thailand, Indonesia, and from the
 * stored language in PreferenceHelper. getCurrentSite and getSiteId both scan for the first site
 * with that slug and return null when none matches.
 */
package com.galvimex.beinmaster.bo.smile;

import android.content.Context;
import android.text.TextUtils;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SiteContainer {

    public static final String HYDRA_MEMBER = "hydra:member";

    private static final String SMILE_SITE_SLUG_TH = "th";
    private static final String SMILE_SITE_SLUG_TH_EN = "th-en";
    private static final String SMILE_SITE_SLUG_HK = "hk";
    private static final String SMILE_SITE_SLUG_MY = "my";
    private static final String SMILE_SITE_SLUG_ID = "id";
    private static final String SMILE_SITE_SLUG_ID_EN = "id-en";
    private static final String SMILE_SITE_SLUG_PH = "ph";
    private static final String SMILE_SITE_SLUG_NZ = "nz";
    private static final String SMILE_SITE_SLUG_AU = "au";
    private static final String SMILE_SITE_SLUG_US_ES = "us-es";
    private static final String SMILE_SITE_SLUG_US_EN = "us";
    private static final String SMILE_SITE_SLUG_FR = "france";
    private static final String SMILE_SITE_SLUG_MENA_AR = "ar";
    private static final String SMILE_SITE_SLUG_MENA_FR = "fr";
    private static final String SMILE_SITE_SLUG_MENA_EN = "en";

    public final List<Site> sites;

    public SiteContainer(JSONObject jsonObject) {
        this.sites = new ArrayList<Site>();
        // Without the array the list stays empty, and both lookups then return null.
        final JSONArray sites = jsonObject.optJSONArray(HYDRA_MEMBER);
        if (sites != null) {
            for (int i = 0; i < sites.length(); i++) {
                this.sites.add(new Site(sites.optJSONObject(i)));
            }
        }
    }

    private String getCurrentSlug(Context context) {
        String slug;
        if (AppHelper.isMena()) {
            String lang = PreferenceHelper.getLanguage();
            // TextUtils.equals accepts null, so a missing language falls through to "en" just as
            // any language other than "ar" or "fr" does.
            if (TextUtils.equals(lang, "ar")) {
                slug = SMILE_SITE_SLUG_MENA_AR;
            } else if (TextUtils.equals(lang, "fr")) {
                slug = SMILE_SITE_SLUG_MENA_FR;
            } else {
                slug = SMILE_SITE_SLUG_MENA_EN;
            }
        } else if ((AppHelper.isUsa() || AppHelper.isCanada())) {
            // The stored language is compared case-insensitively with the English preference
            // value. A match gives "us"; any other language gives "us-es".
            if (PreferenceHelper.getLanguage().equalsIgnoreCase(context.getString(R.string.pref_language_val_en))) {
                slug = SMILE_SITE_SLUG_US_EN;
            } else {
                slug = SMILE_SITE_SLUG_US_ES;
            }
        } else if (AppHelper.isAustralia()) {
            slug = SMILE_SITE_SLUG_AU;
        } else if (AppHelper.isThailand()) {
            // In Thailand, English gives "th-en", and any other language gives "th".
            slug = PreferenceHelper.getLanguage().equalsIgnoreCase(context.getString(R.string.pref_language_val_en)) ? SMILE_SITE_SLUG_TH_EN : SMILE_SITE_SLUG_TH;
        } else if (AppHelper.isIndonesia()) {
            slug = PreferenceHelper.getLanguage().equalsIgnoreCase(context.getString(R.string.pref_language_val_en)) ? SMILE_SITE_SLUG_ID_EN : SMILE_SITE_SLUG_ID;
        } else {
            // Any region not matched above gets "france".
            slug = SMILE_SITE_SLUG_FR;
        }
        return slug;
    }

    public Site getCurrentSite(Context context) {
        String slug = getCurrentSlug(context);
        for (Site site : sites) {
            // If two sites share the slug, the earlier one in the array wins.
            if (TextUtils.equals(slug, site.slug)) {
                return site;
            }
        }
        return null;
    }

    public String getSiteId(Context context) {
        String slug = getCurrentSlug(context);
        for (Site site : sites) {
            if (TextUtils.equals(slug, site.slug)) {
                // This repeats the getCurrentSite scan but returns only the matched site's id.
                return site.id;
            }
        }
        return null;
    }

}
