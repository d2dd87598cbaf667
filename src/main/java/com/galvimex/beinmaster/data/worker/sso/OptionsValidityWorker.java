/*
 * Checks whether the options of the account's first active product are valid. getParams first runs
 * ActiveProductsWorker on the same thread, so each call makes two requests, and the first one also
 * saves the product id. The reply's "options" array becomes Option objects under "options", and
 * RESULT holds a boolean that is true when at least one option came back.
 */
package com.galvimex.beinmaster.data.worker.sso;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.bo.ssofr.Option;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OptionsValidityWorker extends BaseAlphaNetworksPostWorker {

    public static final String OPTIONS_VALIDITY_ACTION = "optionsValidity";

    public OptionsValidityWorker(final Context context) {
        super(context);
    }

    @Override
    public String getServiceName(final Bundle bundle) {
        return OPTIONS_VALIDITY_ACTION;
    }

    @Override
    public List<NameValuePair> getParams(final Bundle params) {
        ActiveProductsWorker worker = new ActiveProductsWorker(mContext);
        Bundle bundle = new Bundle();
        Bundle parseBundle = worker.start(bundle);

        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // If the active-products request fails or returns no ids, no productId is sent.
        if (parseBundle != null) {
            ArrayList<String> products = parseBundle.getStringArrayList(RESULT);
            if (products != null && products.size() != 0) {
                parameters.add(new BasicNameValuePair("productId", products.get(0)));
            }
        }
        return parameters;
    }

    @Override
    public Bundle parseJson(final JSONObject json, final Bundle oldBundle) {
        Bundle bundle = oldBundle;
        // The base class passes the caller's bundle, so a new one is made only when null arrives.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (json != null) {
            ArrayList<Option> options = new ArrayList<Option>();
            JSONArray array = json.optJSONArray("options");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    options.add(new Option(array.optJSONObject(i)));
                }
            }
            // Here RESULT is a boolean, not a list; a null result object leaves both this key and
            // "options" unset.
            bundle.putBoolean(RESULT, !options.isEmpty());
            bundle.putParcelableArrayList("options", options);
        }
        return bundle;
    }

}
