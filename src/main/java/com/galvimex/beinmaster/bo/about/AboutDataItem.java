/*
 * Holds one region's set of help links read from JSON: plain URLs, slug values and page URLs for
 * FAQ, terms and privacy, plus cookies and contacts links. Two lookups map an AboutDataType to a
 * string, one over the plain URLs and one over the page URLs. COOKIE returns the cookies page in
 * both lookups.
 */
package com.galvimex.beinmaster.bo.about;

import org.json.JSONObject;

public class AboutDataItem {
    /**
     * Key names are used as they stand, for instance fac for the FAQ URL, and must match the JSON
     * keys.
     */
    public static final String FAQ_URL = "fac";
    public static final String TC_URL = "tc";
    public static final String PRIVACY_POLICY_URL = "pp";

    public static final String FAQ_SLUG_URL = "fac_slug";
    public static final String TC_SLUG_URL = "tc_slug";
    public static final String PRIVACY_POLICY_SLUG_URL = "pp_slug";

    public static final String FAQ_PAGE_URL = "fac_page";
    public static final String TC_PAGE_URL = "tc_page";
    public static final String PP_PAGE_URL = "pp_page";
    public static final String PP_PAGE_COOKIES = "cookies";
    public static final String CONTACTS = "contacts_url";

    public final String facUrl;
    public final String tcUrl;
    public final String ppUrl;

    public final String facSlugUrl;
    public final String tcSlugUrl;
    public final String ppSlugUrl;

    public final String facPageUrl;
    public final String tcPageUrl;
    public final String ppPageUrl;
    public final String cookiesPageUrl;

    public final String contactsUrl;

    /**
     * Empty item with every field null, the same state as the JSON constructor given null.
     */
    public AboutDataItem() {
        facUrl = null;
        tcUrl = null;
        ppUrl = null;

        facSlugUrl = null;
        tcSlugUrl = null;
        ppSlugUrl = null;

        facPageUrl = null;
        tcPageUrl = null;
        ppPageUrl = null;
        cookiesPageUrl = null;

        contactsUrl = null;
    }

    /**
     * Returns the plain URL for FAQ, terms or privacy, and the cookies page for COOKIE.
     * NO_INTERNET reaches the default branch and gets null. A null type throws
     * NullPointerException at the switch.
     */
    public String getDataByType(final AboutDataType type) {
        switch (type) {
            case FAQ:
                return facUrl;
            case TERMS_CONDITION:
                return tcUrl;
            case PRIVACY_POLICY:
                return ppUrl;
            case COOKIE:
                return cookiesPageUrl;
            default:
                return null;
        }
    }

    /**
     * Same mapping as getDataByType but over the page URL fields. There is no separate plain
     * cookies URL, so both lookups share cookiesPageUrl.
     */
    public String getSmileDataByType(final AboutDataType type) {
        switch (type) {
            case FAQ:
                return facPageUrl;
            case TERMS_CONDITION:
                return tcPageUrl;
            case PRIVACY_POLICY:
                return ppPageUrl;
            case COOKIE:
                return cookiesPageUrl;
            default:
                return null;
        }
    }

    public AboutDataItem(final JSONObject data) {
        if (data != null) {
            // optString returns an empty string for a missing key, so items built from JSON hold
            // empty strings where null-built items hold null. Callers testing for absence should
            // check both.
            facUrl = data.optString(FAQ_URL);
            tcUrl = data.optString(TC_URL);
            ppUrl = data.optString(PRIVACY_POLICY_URL);

            facSlugUrl = data.optString(FAQ_SLUG_URL);
            tcSlugUrl = data.optString(TC_SLUG_URL);
            ppSlugUrl = data.optString(PRIVACY_POLICY_SLUG_URL);

            facPageUrl = data.optString(FAQ_PAGE_URL);
            tcPageUrl = data.optString(TC_PAGE_URL);
            ppPageUrl = data.optString(PP_PAGE_URL);
            cookiesPageUrl = data.optString(PP_PAGE_COOKIES);

            contactsUrl = data.optString(CONTACTS);
        } else {
            facUrl = null;
            tcUrl = null;
            ppUrl = null;

            facSlugUrl = null;
            tcSlugUrl = null;
            ppSlugUrl = null;

            facPageUrl = null;
            tcPageUrl = null;
            ppPageUrl = null;
            cookiesPageUrl = null;

            contactsUrl = null;
        }
    }
}
