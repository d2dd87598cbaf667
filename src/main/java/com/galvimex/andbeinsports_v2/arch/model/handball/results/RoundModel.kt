/*
 * Describes a match round; groups is read as a nullable Int, so a non-numeric JSON value makes
 * Gson throw while parsing.
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.results

import com.google.gson.annotations.SerializedName

class RoundModel {
    @SerializedName("groups")
    val groups: Int? = null
    @SerializedName("name")
    val name: String? = null
    @SerializedName("type")
    val type: String? = null
}
