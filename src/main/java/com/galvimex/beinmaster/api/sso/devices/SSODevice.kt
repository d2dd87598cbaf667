/*
 * A device record whose fields Gson fills from the matching JSON keys. It prints as its name, or
 * as an empty string when it has no name, and it always allows deletion.
 */
package com.galvimex.beinmaster.api.sso.devices

import com.google.gson.annotations.SerializedName

class SSODevice : IDeviceModel {
    @SerializedName("type")
    var type: String? = null

    @SerializedName("uniqueDeviceId")
    var uniqueDeviceId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("lastLoginDate")
    var lastLoginDate: Long? = null

    override fun toString(): String {
        return name ?: ""
    }

    override fun canDelete(): Boolean {
        return true
    }
}
