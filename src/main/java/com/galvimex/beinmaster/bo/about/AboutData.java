/*
 * Splits a JSON object of per-region settings into one AboutDataItem per supported region and
 * language, each taken from the key named by a constant below. Every one of the sixteen fields is
 * always non-null. A null input yields sixteen empty items. A missing region key yields an item
 * built from null, which is empty in the same way.
 */
package com.galvimex.beinmaster.bo.about;

import org.json.JSONObject;

public class AboutData {
    /**
     * Each field pairs with one key constant below. Adding a region means adding a field, a key
     * and a line in both constructor branches, since every final field must be set on each path.
     */
    public final AboutDataItem menaEN;
    public final AboutDataItem menaFR;
    public final AboutDataItem menaAR;
    public final AboutDataItem france;
    public final AboutDataItem USAEN;
    public final AboutDataItem USAES;
    public final AboutDataItem canada;
    public final AboutDataItem newZeland;
    public final AboutDataItem australia;
    public final AboutDataItem thailand;
    public final AboutDataItem thailandEN;
    public final AboutDataItem indonesia;
    public final AboutDataItem indonesiaEN;
    public final AboutDataItem hongkong;
    public final AboutDataItem philippines;
    public final AboutDataItem malasya;

    /**
     * Key spellings differ, some with underscores, some with hyphens, some bare two-letter codes.
     * Each must match the JSON key exactly or that region comes out empty.
     */
    public static final String EN_MENA_ABOUT_DATA = "mena_en";
    public static final String FR_MENA_ABOUT_DATA = "mena_fr";
    public static final String AR_MENA_ABOUT_DATA = "mena_ar";
    public static final String FRANCE_ABOUT_DATA = "france";
    public static final String US_EN_ABOUT_DATA = "us-en";
    public static final String US_ES_ABOUT_DATA = "us-es";
    public static final String CA_ABOUT_DATA = "ca";
    public static final String NZ_ABOUT_DATA = "nz";
    public static final String AU_ABOUT_DATA = "au";
    public static final String TH_ABOUT_DATA = "th";
    public static final String TH_EN_ABOUT_DATA = "th-en";
    public static final String ID_ABOUT_DATA = "id";
    public static final String ID_EN_ABOUT_DATA = "id-en";
    public static final String HK_ABOUT_DATA = "hk";
    public static final String PH_ABOUT_DATA = "ph";
    public static final String MY_ABOUT_DATA = "my";

    public AboutData(final JSONObject data) {
        // Null input takes this branch so callers can read any field without a null check. Every
        // item built here has all its URLs null.
        if (data == null) {
            menaEN = new AboutDataItem();
            menaFR = new AboutDataItem();
            menaAR = new AboutDataItem();
            france = new AboutDataItem();
            USAEN = new AboutDataItem();
            USAES = new AboutDataItem();
            canada = new AboutDataItem();
            newZeland = new AboutDataItem();
            australia = new AboutDataItem();
            thailand = new AboutDataItem();
            thailandEN = new AboutDataItem();
            indonesia = new AboutDataItem();
            indonesiaEN = new AboutDataItem();
            hongkong = new AboutDataItem();
            philippines = new AboutDataItem();
            malasya = new AboutDataItem();
        } else {
            // optJSONObject yields null when the key is absent or holds a non-object value.
            // AboutDataItem(null) then gives an empty item, so one bad region does not stop the
            // others from loading.
            menaEN = new AboutDataItem(data.optJSONObject(EN_MENA_ABOUT_DATA));
            menaFR = new AboutDataItem(data.optJSONObject(FR_MENA_ABOUT_DATA));
            menaAR = new AboutDataItem(data.optJSONObject(AR_MENA_ABOUT_DATA));
            france = new AboutDataItem(data.optJSONObject(FRANCE_ABOUT_DATA));
            USAEN = new AboutDataItem(data.optJSONObject(US_EN_ABOUT_DATA));
            USAES = new AboutDataItem(data.optJSONObject(US_ES_ABOUT_DATA));
            canada = new AboutDataItem(data.optJSONObject(CA_ABOUT_DATA));
            newZeland = new AboutDataItem(data.optJSONObject(NZ_ABOUT_DATA));
            australia = new AboutDataItem(data.optJSONObject(AU_ABOUT_DATA));
            thailand = new AboutDataItem(data.optJSONObject(TH_ABOUT_DATA));
            thailandEN = new AboutDataItem(data.optJSONObject(TH_EN_ABOUT_DATA));
            indonesia = new AboutDataItem(data.optJSONObject(ID_ABOUT_DATA));
            indonesiaEN = new AboutDataItem(data.optJSONObject(ID_EN_ABOUT_DATA));
            hongkong = new AboutDataItem(data.optJSONObject(HK_ABOUT_DATA));
            philippines = new AboutDataItem(data.optJSONObject(PH_ABOUT_DATA));
            malasya = new AboutDataItem(data.optJSONObject(MY_ABOUT_DATA));
        }
    }
}
