/*
 * One menu ordering entry read from JSON. optInt fills a missing id with 0 and optString fills a
 * missing name with a default string, so the parsed fields are never null.
 */
package com.galvimex.beinmaster.api.sso.models

import org.json.JSONObject

class MenuOrderItem {
    public var idType: Int? = null
    public var idOrder: Int? = null
    public var id: Int? = null
    public var name: String? = null

    constructor()

    constructor (jsonObject: JSONObject) : this() {
        idType = jsonObject.optInt(ID_TYPE);
        idOrder = jsonObject.optInt(ID_ORDER);
        id = jsonObject.optInt(ID);
        name = jsonObject.optString(NAME);
    }

    companion object {
        val ID_TYPE = "idType"
        val ID_ORDER = "idOrder"
        val ID = "id"
        val NAME = "name"
    }
}
