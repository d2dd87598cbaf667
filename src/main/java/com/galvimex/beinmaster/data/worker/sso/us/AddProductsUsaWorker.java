/*
 * Calls the addProducts service with a fixed product list and returns the caller's bundle
 * unchanged as the result.
 */
package com.galvimex.beinmaster.data.worker.sso.us;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.data.worker.sso.BaseAlphaNetworksPostWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AddProductsUsaWorker extends BaseAlphaNetworksPostWorker {

    public AddProductsUsaWorker(Context context) {
        super(context);
    }

    /**
     * The response is not read; the input bundle is returned as is.
     */
    @Override
    public Bundle parseJson(JSONObject jsonObject, Bundle parameters) {

        return parameters;
    }

    @Override
    public String getServiceName(Bundle params) {
        return ADD_PRODUCTS;
    }

    /**
     * Ignores the bundle: productIds is always the JSON-array text [1], a single product id 1.
     */
    @Override
    public List<NameValuePair> getParams(Bundle bundle) {

        final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair(PRODUCT_IDS, "[1]"));
        return nameValuePairs;
    }

    public static final String ADD_PRODUCTS = "addProducts";
    public static final String PRODUCT_IDS = "productIds";
}
