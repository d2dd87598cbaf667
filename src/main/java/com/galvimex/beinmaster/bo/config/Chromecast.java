/*
 * Holds one receiver application id per region, read from a JSON object keyed by region code, with
 * each region's own object carrying a "receiver_app_id" entry. Settings builds it from the
 * "chromecast" block and falls back to the no-argument constructor when that block is absent.
 * Either way the configuration object it keeps is never null.
 */
package com.galvimex.beinmaster.bo.config;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class Chromecast {

    public final String frAppId;
    public final String menaAppId;
    public final String usAppId;
    public final String caAppId;
    public final String vipAppId;
    public final String auAppId;
    public final String nzAppId;
    public final String thAppId;
    public final String idAppId;
    public final String phAppId;
    public final String hkAppId;
    public final String myAppId;

    /**
     * Each field looks one level down: under a region key such as "fr", then under
     * "receiver_app_id" inside it, using JSONUtil.manageString for both lookups. The assignment
     * order differs from the field order, but each field is set exactly once.
     */
    public Chromecast(JSONObject item) {
        frAppId = JSONUtil.manageString(item, "fr", "receiver_app_id");
        menaAppId = JSONUtil.manageString(item, "mena", "receiver_app_id");
        usAppId = JSONUtil.manageString(item, "us", "receiver_app_id");
        caAppId = JSONUtil.manageString(item, "ca", "receiver_app_id");
        auAppId = JSONUtil.manageString(item, "au", "receiver_app_id");
        nzAppId = JSONUtil.manageString(item, "nz", "receiver_app_id");
        thAppId = JSONUtil.manageString(item, "th", "receiver_app_id");
        idAppId = JSONUtil.manageString(item, "id", "receiver_app_id");
        phAppId = JSONUtil.manageString(item, "ph", "receiver_app_id");
        hkAppId = JSONUtil.manageString(item, "hk", "receiver_app_id");
        vipAppId = JSONUtil.manageString(item, "vip", "receiver_app_id");
        myAppId = JSONUtil.manageString(item, "my", "receiver_app_id");
    }

    // just to get empty string instead of null
    public Chromecast() {
        frAppId = "";
        menaAppId = "";
        usAppId = "";
        caAppId = "";
        vipAppId = "";
        auAppId = "";
        nzAppId = "";
        thAppId = "";
        idAppId = "";
        phAppId = "";
        hkAppId = "";
        myAppId = "";
    }
}
