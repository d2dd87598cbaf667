/*
 * Holds a venue as Gson reads it; @SerializedName maps each JSON key onto a nullable String that
 * stays null when the key is absent.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

import com.google.gson.annotations.SerializedName

class Venue {
    @SerializedName("id")
    val id: String? = null
    @SerializedName("longName")
    val longName: String? = null
    @SerializedName("neutral")
    val neutral: String? = null
    @SerializedName("shortName")
    val shortName: String? = null
}
