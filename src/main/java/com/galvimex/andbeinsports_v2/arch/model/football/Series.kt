/*
 * Gson model for a series as the feed sends it: an id and a name.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

import com.google.gson.annotations.SerializedName

class Series {
    @SerializedName("id") val id: String? = null
    @SerializedName("name") val name: String? = null
}
