/*
 * Wraps the JSON "round" array under the top of the standings tree.
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.standings

import com.google.gson.annotations.SerializedName

class RoundsModel {
    @SerializedName("round")
    val round: List<RoundModel>? = null
}
