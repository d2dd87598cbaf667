/*
 * The venue's long and short names, each left null when missing from the JSON.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class VenueModel {
    @SerializedName("longName") val longName: String? = null
    @SerializedName("shortName") val shortName: String? = null
}
