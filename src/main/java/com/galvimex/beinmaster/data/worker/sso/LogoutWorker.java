/*
 * Posts the stored auth token to logout, then records the logout analytics section and clears the
 * account through AccountHelper.logout.
 */
package com.galvimex.beinmaster.data.worker.sso;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.beinmaster.AppResources;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LogoutWorker extends BaseAlphaNetworksPostWorker {

    public static final String LOGOUT = "logout";

    public static final String AUTH_TOKEN = "authToken";

    public LogoutWorker(final Context context) {
        super(context);
    }

    @Override
    public String getServiceName(final Bundle params) {
        return LOGOUT;
    }

    @Override
    public Bundle parseJson(final JSONObject json, final Bundle oldBundle) {
        // This runs for any reply that parses as JSON, even with a false status or no result
        // object. When start fails on the network or on JSON parsing, this method is not reached
        // and the local account is left signed in.
        AnalyticsHelper.initTracker(mContext, mContext.getString(AppResources.StringResources.ga_section_logout));
        AccountHelper.logout(mContext);
        return oldBundle;
    }

    @Override
    public List<NameValuePair> getParams(final Bundle params) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // With no stored token, the account is marked logged out at once and the request is still
        // posted, with no parameters.
        if (!TextUtils.isEmpty(AccountHelper.getAuthToken(mContext))) {
            parameters.add(new BasicNameValuePair(AUTH_TOKEN, AccountHelper.getAuthToken(mContext)));
        } else {
            AccountHelper.setLoggedIn(mContext, false);
        }
        return parameters;
    }
}
