/*
 * Keeps the per-region string values found under the keys named by the three constants.
 */
package com.galvimex.beinmaster.bo.config;

import org.json.JSONObject;

public class Apac {

    public static final String TH = "th";
    public static final String AU = "au";
    public static final String NZ = "nz";

    public final String th;
    public final String au;
    public final String nz;

    /**
     * optString without a fallback yields an empty string, not null, for a missing key.
     */
    public Apac(JSONObject item) {
        th = item.optString(TH);
        au = item.optString(AU);
        nz = item.optString(NZ);
    }
}
