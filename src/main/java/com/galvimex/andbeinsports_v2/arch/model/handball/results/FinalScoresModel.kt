/*
 * Holds the final home and away scores, read from JSON as nullable strings rather than numbers.
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.results

import com.google.gson.annotations.SerializedName

class FinalScoresModel {
    @SerializedName("away")
    val away: String? = null
    @SerializedName("home")
    val home: String? = null
}
