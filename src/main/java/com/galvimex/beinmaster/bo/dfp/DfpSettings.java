/*
 * Maps each top-level key of the ad JSON to a DfpItem built from that key's object. getDfpItem is
 * a plain lookup, and callers then call getValue on the item to pick the value for the device.
 */
package com.galvimex.beinmaster.bo.dfp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DfpSettings {

    private final Map<String, DfpItem> mItems = new HashMap<String, DfpItem>();

    public DfpSettings(JSONObject item) {

        //build new internal structure
        final Iterator<String> iterator = item.keys();
        while (iterator.hasNext()) {
            final String key = iterator.next();
            final JSONObject keyItem = item.optJSONObject(key);
            // Keys whose value isn't a JSON object are stored with null, so getDfpItem returns
            // null both for those keys and for keys that are absent.
            mItems.put(key, keyItem != null ? new DfpItem(keyItem) : null);
        }
    }

    public DfpItem getDfpItem(String key) {
        return mItems.get(key);
    }
}
