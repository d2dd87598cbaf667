/*
 * Registers this device with the casAuth service. It posts the stored device UUID, the device name
 * and the fixed type "Android". parseJson adds nothing, so a caller learns the outcome only from
 * the status, error and token entries that the base class writes into the bundle.
 */
package com.galvimex.beinmaster.data.worker.sso;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.beinmaster.helpers.BeinHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AuthDeviceWorker extends BaseAlphaNetworksPostWorker {

    public static final String CAS_AUTH = "casAuth";

    public static final String CAS_DEVICE_ID = "casDeviceId";

    public static final String NAME = "name";

    public static final String TYPE = "type";

    public static final String ANDROID = "Android";

    public AuthDeviceWorker(final Context context) {
        super(context);
    }

    @Override
    public String getServiceName(final Bundle params) {
        return CAS_AUTH;
    }

    @Override
    public Bundle parseJson(final JSONObject json, final Bundle oldBundle) {
        return oldBundle;
    }

    @Override
    public List<NameValuePair> getParams(final Bundle params) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();

        // The UUID from AccountHelper is the same value LoginWorker sends as deviceId.
        parameters.add(new BasicNameValuePair(CAS_DEVICE_ID, AccountHelper.getUUID(mContext)));
        parameters.add(new BasicNameValuePair(NAME, BeinHelper.getDeviceName()));
        parameters.add(new BasicNameValuePair(TYPE, ANDROID));

        return parameters;
    }

}
