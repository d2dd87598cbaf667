/*
 * Wraps the login-related URLs read from a config object. The JSON constructor reads three keys
 * through JSONUtil.manageString, and the no-argument constructor gives empty strings as the
 * default. getLoginLink returns the Australian link only when the app runs in the Australia
 * region.
 */
package com.galvimex.beinmaster.bo;

import com.galvimex.beinmaster.api.utils.JSONUtil;
import com.galvimex.beinmaster.helpers.AppHelper;

import org.json.JSONObject;

public class LoginLink {

    private final String redirectUrl;
    private final String nz;
    private final String au;

    public LoginLink(JSONObject object) {
        redirectUrl = JSONUtil.manageString(object, "redirect_url");
        nz = JSONUtil.manageString(object, "nz");
        au = JSONUtil.manageString(object, "au");
    }

    /**
     * Fallback used when no config is available, so getRedirectUrl returns an empty string rather
     * than null.
     */
    public LoginLink() {
        redirectUrl = "";
        nz = "";
        au = "";
    }

    /**
     * Callers must handle null, which is returned for every region other than Australia.
     */
    public String getLoginLink() {
        if (AppHelper.isAustralia()) {
            return au;
        }

        return null;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
