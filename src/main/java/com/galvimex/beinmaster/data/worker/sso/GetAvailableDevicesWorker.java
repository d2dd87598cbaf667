/*
 * Lists the devices registered to the account through casAvailableDevice. It posts no form
 * parameters, so the caller is identified only by the token headers that the base class adds. Each
 * entry of the "device" array becomes a Device, and the list goes under RESULT. The list is empty
 * when the array is missing.
 */
package com.galvimex.beinmaster.data.worker.sso;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.bo.ssofr.Device;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetAvailableDevicesWorker extends BaseAlphaNetworksPostWorker {

    public static final String SERVICE = "casAvailableDevice";

    public static final String DEVICE_TOKEN = "deviceAuthToken";

    public static final String DEVICE = "device";

    public GetAvailableDevicesWorker(Context context) {
        super(context);
    }

    @Override
    public String getServiceName(Bundle params) {
        return SERVICE;
    }

    @Override
    public List<NameValuePair> getParams(Bundle params) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        return parameters;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle oldBundle) {
        if (json != null) {
            ArrayList<Device> devices = new ArrayList<Device>();
            JSONArray array = json.optJSONArray(DEVICE);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    devices.add(new Device(array.optJSONObject(i)));
                }
            }
            oldBundle.putParcelableArrayList(RESULT, devices);
        }
        return oldBundle;
    }

}
