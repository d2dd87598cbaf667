/*
 * Fetches the signed-in account's details by posting the stored auth token to the accountDetails
 * service. The base class builds the URL, sends the request and unwraps the reply envelope. This
 * class supplies the one form parameter and turns the inner result object into AccountDetails.
 * Before putting that object under RESULT, it copies the object's name and login into
 * AccountHelper as the account name and user id.
 */
package com.galvimex.beinmaster.data.worker.sso;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.bo.ssofr.AccountDetails;
import com.galvimex.beinmaster.helpers.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AccountDetailsWorker extends BaseAlphaNetworksPostWorker {

    public static final String ACCOUNT_DETAILS = "accountDetails";

    public static final String AUTH_TOKEN = "authToken";

    public static final String LOGIN = "login";

    public AccountDetailsWorker(final Context context) {
        super(context);
    }

    @Override
    public String getServiceName(final Bundle params) {
        return ACCOUNT_DETAILS;
    }

    @Override
    public Bundle parseJson(final JSONObject json, final Bundle oldBundle) {
        // json is the reply's "result" object, which the base class passes as null when the reply
        // has none; the bundle is then returned without a RESULT entry and the stored name and
        // user id are left as they were.
        if (json != null) {
            AccountDetails details = new AccountDetails(json);
            AccountHelper.setName(mContext, details.getName());
            AccountHelper.setUserId(mContext, details.getLogin());
            oldBundle.putParcelable(RESULT, details);
        }
        return oldBundle;
    }

    @Override
    public List<NameValuePair> getParams(final Bundle params) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();

        parameters.add(new BasicNameValuePair(AUTH_TOKEN, AccountHelper.getAuthToken(mContext)));

        return parameters;
    }
}
