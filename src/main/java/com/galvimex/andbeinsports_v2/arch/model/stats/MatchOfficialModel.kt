/*
 * Gson model for one match official: an id, the role as text in type, and the first and last name
 * kept apart.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

/**
 * One official of a match; the referee has type "Main".
 */
class MatchOfficialModel {
    @SerializedName("id") val id: String? = null
    @SerializedName("type") val type: String? = null
    @SerializedName("firstName") val firstName: String? = null
    @SerializedName("lastName") val lastName: String? = null
}
