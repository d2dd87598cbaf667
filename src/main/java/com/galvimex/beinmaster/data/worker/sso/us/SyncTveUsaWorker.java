/*
 * Sends a list of resources to the syncFromTve service as one form field holding a JSON array. The
 * list arrives in the bundle under list_resource_id. ViewRightsWorker calls this worker before
 * requesting rights in the USA build. The response is not read, and the caller's bundle is
 * returned.
 */
package com.galvimex.beinmaster.data.worker.sso.us;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.bo.us.AdobePassResource;
import com.galvimex.beinmaster.data.worker.sso.BaseAlphaNetworksPostWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncTveUsaWorker extends BaseAlphaNetworksPostWorker {

    public SyncTveUsaWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject jsonObject, Bundle parameters) {

        return parameters;
    }

    @Override
    public String getServiceName(Bundle params) {
        return PATH_SYNC_TVE;
    }

    /**
     * Each resource becomes an object with id from resource and validity from ttl, so two items
     * give a two-element array. A missing list still sends resources as an empty array.
     */
    @Override
    public List<NameValuePair> getParams(Bundle bundle) {
        final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        try {
            final JSONArray resources = new JSONArray();
            final ArrayList<AdobePassResource> list_resource_id = bundle.getParcelableArrayList("list_resource_id");
            if (list_resource_id != null) {
                for (final AdobePassResource item : list_resource_id) {

                    final JSONObject obj = new JSONObject();
                    obj.put(ID, item.resource);
                    obj.put(KEY_VALIDITY, item.ttl);
                    resources.put(obj);
                }
            }
            final String strJson = resources.toString();
            nameValuePairs.add(new BasicNameValuePair(RESOURCES, strJson));
        } catch (JSONException e) {
        }
        return nameValuePairs;

    }

    public static final String PATH_SYNC_TVE = "syncFromTve";
    public static final String RESOURCES = "resources";
    public static final String ID = "id";
    public static final String KEY_VALIDITY = "validity";
}
