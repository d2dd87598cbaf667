/*
 * Signs in with the "EMAIL" and "PASSWORD" entries of the request bundle and the device UUID. From
 * the result it stores the device auth token, which later requests send as a header and
 * LoginDeviceWorker uses to log in again. Any new auth token in the reply is saved by the base
 * class.
 */
package com.galvimex.beinmaster.data.worker.sso;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.helpers.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginWorker extends BaseAlphaNetworksPostWorker {

    public static final String LOGIN = "login";

    public static final String EMAIL = "email";

    public static final String PASSWORD = "password";

    public static final String DEVICE_ID = "deviceId";

    public static final String DEVICE_TOKEN = "deviceAuthToken";

    public LoginWorker(final Context context) {
        super(context);
    }

    @Override
    public String getServiceName(final Bundle params) {
        return LOGIN;
    }

    @Override
    public Bundle parseJson(final JSONObject json, final Bundle oldBundle) {
        if (json != null) {
            // optString gives "" when the key is missing, so such a reply stores an empty device
            // token, and getHeaders then sends no device-token header.
            String deviceToken = json.optString(DEVICE_TOKEN);
            AccountHelper.setDeviceAuthToken(mContext, deviceToken);
        }
        return oldBundle;
    }

    @Override
    public List<NameValuePair> getParams(final Bundle params) {
        String email = params.getString("EMAIL");
        String password = params.getString("PASSWORD");
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();

        parameters.add(new BasicNameValuePair(EMAIL, email));
        parameters.add(new BasicNameValuePair(PASSWORD, password));
        parameters.add(new BasicNameValuePair(DEVICE_ID, AccountHelper.getUUID(mContext)));

        return parameters;
    }
}
