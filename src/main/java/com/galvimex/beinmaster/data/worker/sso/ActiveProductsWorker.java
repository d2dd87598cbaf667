/*
 * Asks the activeProducts service which products the stored auth token gives access to. The ids
 * come back as a string list under RESULT. OptionsValidityWorker runs this worker to pick the
 * product it checks.
 */
package com.galvimex.beinmaster.data.worker.sso;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.helpers.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveProductsWorker extends BaseAlphaNetworksPostWorker {

    public static final String ACTIVEPRODUCTS = "activeProducts";

    public static final String AUTH_TOKEN = "authToken";

    public static final String PRODUCT_IDS = "productIds";

    public ActiveProductsWorker(final Context context) {
        super(context);
    }

    @Override
    public String getServiceName(final Bundle params) {
        return ACTIVEPRODUCTS;
    }

    @Override
    public Bundle parseJson(final JSONObject json, final Bundle oldBundle) {
        if (json != null) {
            JSONArray array = json.optJSONArray(PRODUCT_IDS);
            ArrayList<String> products = new ArrayList<String>();
            // An absent or empty productIds array gives an empty list and leaves the stored
            // product id untouched. Otherwise every entry is kept in order, and only index 0 is
            // saved, so ["A", "B"] stores "A" as the product id.
            if (array != null && array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    String temp = array.optString(i);
                    products.add(temp);
                    if (i == 0) {
                        AccountHelper.setProductId(mContext, temp);
                    }
                }
            }
            // The list is put even when it is empty, so a caller can tell a reply with no products
            // from a failed request, for which start returns null.
            oldBundle.putStringArrayList(RESULT, products);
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
