/*
 * Parses a typed payload of HierarchyItem trees from JSON. A missing payload array leaves the list
 * empty, and type is read with optString, so it is non-null after parsing.
 */
package com.galvimex.beinmaster.api.sso.models

import org.json.JSONObject

class Items {
    public var type: String? = null
    public var payload: MutableList<HierarchyItem> = ArrayList()

    constructor()

    constructor (jsonObject: JSONObject) : this() {
        type = jsonObject.optString(TYPE);
        var array = jsonObject.optJSONArray(PAYLOAD);
        if (array != null) {
            val size = array.length();
            for (i in 0 until size) {
                payload.add(HierarchyItem(array.getJSONObject(i)));
            }
        }
        type = jsonObject.optString(TYPE);
    }

    companion object {
        val TYPE = "type"
        val PAYLOAD = "payload"
    }
}
