/*
 * A home and away score pair, kept as nullable Strings.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class ScoreModel {
    @SerializedName("away") val away: String? = null
    @SerializedName("home") val home: String? = null
}
