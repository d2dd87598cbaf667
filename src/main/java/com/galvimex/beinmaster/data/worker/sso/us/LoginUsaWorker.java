/*
 * Signs in through the loginFromTve service using only stored account data: device UUID, provider
 * id, the adobePass adapter and user id. The bundle plays no part in the parameters. Because the
 * response is not parsed, the caller's bundle is returned unchanged.
 */
package com.galvimex.beinmaster.data.worker.sso.us;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.data.worker.sso.BaseAlphaNetworksPostWorker;
import com.galvimex.beinmaster.helpers.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginUsaWorker extends BaseAlphaNetworksPostWorker {

    public LoginUsaWorker(Context context) {
        super(context);
    }

    /**
     * Response not read; the caller's bundle is the result.
     */
    @Override
    public Bundle parseJson(JSONObject jsonObject, Bundle parameters) {

        return parameters;
    }

    @Override
    public String getServiceName(Bundle params) {
        return LOGIN_FROM_TVE;
    }

    /**
     * Every value comes from AccountHelper or constants, so the same stored account always yields
     * the same four fields in this order.
     */
    @Override
    public List<NameValuePair> getParams(Bundle bundle) {
        final String userId = AccountHelper.getUserId(mContext);
        final String providerId = AccountHelper.getProviderId(mContext);
        final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair(DEVICE_ID, AccountHelper.getUUID(mContext)));
        nameValuePairs.add(new BasicNameValuePair(PROVIDER_ID, providerId));
        nameValuePairs.add(new BasicNameValuePair(TVE_ADAPTER, ADOBE_PASS));
        nameValuePairs.add(new BasicNameValuePair(USER_ID, userId));

        return nameValuePairs;
    }

    public static final String LOGIN_FROM_TVE = "loginFromTve";
    public static final String USER_ID = "userId";
    public static final String DEVICE_ID = "deviceId";
    public static final String TVE_ADAPTER = "tveAdapter";
    public static final String ADOBE_PASS = "adobePass";
    public static final String PROVIDER_ID = "providerId";
}
