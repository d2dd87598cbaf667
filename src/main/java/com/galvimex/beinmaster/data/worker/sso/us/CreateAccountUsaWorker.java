/*
 * Creates an account through the createAccountFromTve service from a provider sign-in. getParams
 * joins the stored user and provider ids with sign-up details from the bundle and a set of fixed
 * values. The response is not parsed, and the caller's bundle is returned.
 */
package com.galvimex.beinmaster.data.worker.sso.us;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.beinmaster.data.worker.sso.BaseAlphaNetworksPostWorker;
import com.galvimex.beinmaster.helpers.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CreateAccountUsaWorker extends BaseAlphaNetworksPostWorker {

    public CreateAccountUsaWorker(Context context) {
        super(context);
    }

    /**
     * Response ignored; the input bundle comes back unchanged.
     */
    @Override
    public Bundle parseJson(JSONObject jsonObject, Bundle parameters) {

        return parameters;
    }

    @Override
    public String getServiceName(Bundle params) {
        return CREATE_ACCOUNT_FROM_TVE;
    }

    /**
     * Bundle keys are read as they stand, including firs_name for the first name and upper-case
     * EMAIL. Missing booleans read as false and are sent as the text false.
     */
    @Override
    public List<NameValuePair> getParams(Bundle bundle) {
        final String userId = AccountHelper.getUserId(mContext);
        final String providerId = AccountHelper.getProviderId(mContext);

        final String user_name = bundle.getString("user_name");
        final String first_name = bundle.getString("firs_name");
        final String last_name = bundle.getString("last_name");
        final String email = bundle.getString("EMAIL");
        final String confirm_email = bundle.getString("confirm_email");
        final boolean accept_terms = bundle.getBoolean("accept_terms");
        final boolean accept_news_letter = bundle.getBoolean("accept_news_letter");
        final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // These fields are always added, even when the stored or bundled value is null.
        nameValuePairs.add(new BasicNameValuePair(USER_ID, userId));
        nameValuePairs.add(new BasicNameValuePair(TVE_ADAPTER, ADOBE_PASS));
        nameValuePairs.add(new BasicNameValuePair(PROVIDER_ID, providerId));
        nameValuePairs.add(new BasicNameValuePair("username", user_name));
        nameValuePairs.add(new BasicNameValuePair("acceptTerms", String.valueOf(accept_terms)));
        nameValuePairs.add(new BasicNameValuePair("allowNews", String.valueOf(accept_news_letter)));
        // Email, confirmation email, first name and last name are added only when non-empty, and
        // each is checked on its own.
        if (!TextUtils.isEmpty(email)) {
            nameValuePairs.add(new BasicNameValuePair("email", email));
        }
        if (!TextUtils.isEmpty(confirm_email)) {
            nameValuePairs.add(new BasicNameValuePair("emailConfirm", confirm_email));
        }

        if (!TextUtils.isEmpty(first_name)) {
            nameValuePairs.add(new BasicNameValuePair("firstName", first_name));
        }
        // middleName is always added as an empty string, unlike the other name fields.
        nameValuePairs.add(new BasicNameValuePair("middleName", ""));
        if (!TextUtils.isEmpty(last_name)) {
            nameValuePairs.add(new BasicNameValuePair("lastName", last_name));
        }
        // Fixed values for title, language, country and partner; nothing in the bundle changes
        // them.
        nameValuePairs.add(new BasicNameValuePair("title", "1"));
        nameValuePairs.add(new BasicNameValuePair("languageId", "eng"));
        nameValuePairs.add(new BasicNameValuePair("addressCountry", "US"));
        nameValuePairs.add(new BasicNameValuePair("partner", "false"));

        return nameValuePairs;
    }

    public static final String CREATE_ACCOUNT_FROM_TVE = "createAccountFromTve";
    public static final String USER_ID = "userId";
    public static final String TVE_ADAPTER = "tveAdapter";
    public static final String ADOBE_PASS = "adobePass";
    public static final String PROVIDER_ID = "providerId";
}
