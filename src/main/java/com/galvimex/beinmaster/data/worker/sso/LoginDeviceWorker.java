/*
 * Logs the device in again by posting its stored device auth token to loginDevice. parseJson adds
 * nothing, so any new auth token in the reply is saved only by the base class. The base class runs
 * this worker with the refresh flag set after a service error.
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

public class LoginDeviceWorker extends BaseAlphaNetworksPostWorker {

    public static final String LOGIN_DEVICE = "loginDevice";

    public static final String DEVICE_TOKEN = "deviceAuthToken";

    public LoginDeviceWorker(final Context context) {
        super(context);
    }

    @Override
    public String getServiceName(final Bundle params) {
        return LOGIN_DEVICE;
    }

    @Override
    public Bundle parseJson(final JSONObject json, final Bundle oldBundle) {
        return oldBundle;
    }

    @Override
    public List<NameValuePair> getParams(final Bundle params) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();

        // If no device token is stored, the value passed here is whatever AccountHelper returns
        // for it.
        parameters.add(new BasicNameValuePair(DEVICE_TOKEN, AccountHelper.getDeviceAuthToken(mContext)));

        return parameters;
    }

}
