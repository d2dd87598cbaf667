/*
 * Holds one AlphaNetworkUrls per region key of a config JSON object: fr, mena, us, ca, nz, au, th,
 * id, hk, ph, vip and my. The JSON constructor builds each entry from its sub-object when one is
 * present. When it is not, it uses the no-argument AlphaNetworkUrls, so a missing region never
 * leaves a null. The no-argument constructor of this class builds the default for all twelve
 * regions. Callers read the public final fields directly, with no lookup method.
 */
package com.galvimex.beinmaster.bo.config;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class AlphaNetworkConfig {

    @NonNull
    public final AlphaNetworkUrls fr;
    @NonNull
    public final AlphaNetworkUrls mena;
    @NonNull
    public final AlphaNetworkUrls us;
    @NonNull
    public final AlphaNetworkUrls ca;
    @NonNull
    public final AlphaNetworkUrls nz;
    @NonNull
    public final AlphaNetworkUrls au;
    @NonNull
    public final AlphaNetworkUrls th;
    @NonNull
    public final AlphaNetworkUrls id;
    @NonNull
    public final AlphaNetworkUrls hk;
    @NonNull
    public final AlphaNetworkUrls ph;
    @NonNull
    public final AlphaNetworkUrls vip;
    @NonNull
    public final AlphaNetworkUrls my;

    /**
     * optJSONObject returns null both when the key is missing and when its value is not a JSON
     * object. Both cases therefore get the empty default. For example, {"fr":{...},"us":"x"}
     * parses fr and gives the other eleven regions, us included, the default.
     */
    public AlphaNetworkConfig(@NonNull JSONObject json) {
        // The local variables shadow the fields, which is why the assignments below need this. to
        // reach the field.
        final JSONObject fr = json.optJSONObject("fr");
        if (fr != null) {
            this.fr = new AlphaNetworkUrls(fr);
        } else {
            this.fr = new AlphaNetworkUrls();
        }
        final JSONObject mena = json.optJSONObject("mena");
        if (mena != null) {
            this.mena = new AlphaNetworkUrls(mena);
        } else {
            this.mena = new AlphaNetworkUrls();
        }
        final JSONObject us = json.optJSONObject("us");
        if (us != null) {
            this.us = new AlphaNetworkUrls(us);
        } else {
            this.us = new AlphaNetworkUrls();
        }
        final JSONObject ca = json.optJSONObject("ca");
        if (ca != null) {
            this.ca = new AlphaNetworkUrls(ca);
        } else {
            this.ca = new AlphaNetworkUrls();
        }
        final JSONObject nz = json.optJSONObject("nz");
        if (nz != null) {
            this.nz = new AlphaNetworkUrls(nz);
        } else {
            this.nz = new AlphaNetworkUrls();
        }
        final JSONObject au = json.optJSONObject("au");
        if (au != null) {
            this.au = new AlphaNetworkUrls(au);
        } else {
            this.au = new AlphaNetworkUrls();
        }
        final JSONObject th = json.optJSONObject("th");
        if (th != null) {
            this.th = new AlphaNetworkUrls(th);
        } else {
            this.th = new AlphaNetworkUrls();
        }
        final JSONObject id = json.optJSONObject("id");
        if (id != null) {
            this.id = new AlphaNetworkUrls(id);
        } else {
            this.id = new AlphaNetworkUrls();
        }
        final JSONObject hk = json.optJSONObject("hk");
        if (hk != null) {
            this.hk = new AlphaNetworkUrls(hk);
        } else {
            this.hk = new AlphaNetworkUrls();
        }
        final JSONObject ph = json.optJSONObject("ph");
        if (ph != null) {
            this.ph = new AlphaNetworkUrls(ph);
        } else {
            this.ph = new AlphaNetworkUrls();
        }
        final JSONObject vip = json.optJSONObject("vip");
        if (vip != null) {
            this.vip = new AlphaNetworkUrls(vip);
        } else {
            this.vip = new AlphaNetworkUrls();
        }
        final JSONObject my = json.optJSONObject("my");
        if (my != null) {
            this.my = new AlphaNetworkUrls(my);
        } else {
            this.my = new AlphaNetworkUrls();
        }
    }

    /**
     * Used when no config JSON is available; every region gets the no-argument AlphaNetworkUrls.
     */
    public AlphaNetworkConfig() {
        fr = new AlphaNetworkUrls();
        mena = new AlphaNetworkUrls();
        us = new AlphaNetworkUrls();
        ca = new AlphaNetworkUrls();
        nz = new AlphaNetworkUrls();
        au = new AlphaNetworkUrls();
        th = new AlphaNetworkUrls();
        id = new AlphaNetworkUrls();
        hk = new AlphaNetworkUrls();
        ph = new AlphaNetworkUrls();
        vip = new AlphaNetworkUrls();
        my = new AlphaNetworkUrls();
    }

}
