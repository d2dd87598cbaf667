/*
 * Home and away counts for one score line, each defaulting to 0; ordinal may be null.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

import com.google.gson.annotations.SerializedName

class MatchScore {
    @SerializedName("away") val away = 0
    @SerializedName("home") val home = 0
    @SerializedName("ordinal") val ordinal: Int? = null
}
