/*
 * Pairs one ranking variant with the rows of that table.
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.standings

import com.google.gson.annotations.SerializedName

class RankingsTypeModel {
    @SerializedName("type")
    val type: RankingType? = null
    @SerializedName("ranking")
    val ranking: List<RankingModel>? = null
    /**
     * Gson matches the JSON strings Total, Home and Away exactly. Any other value leaves type null
     * rather than failing the parse.
     */
    enum class RankingType {
        @SerializedName("Total")
        TOTAL,
        @SerializedName("Home")
        HOME,
        @SerializedName("Away")
        AWAY
    }
}
