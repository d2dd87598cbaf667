/*
 * Gson maps one team standings row onto these nullable String fields, numbers included. A missing
 * key leaves its field null rather than failing the parse.
 */
package com.galvimex.andbeinsports_v2.arch.model.motosport.rankings

import com.google.gson.annotations.SerializedName

class TeamRankingModel {
    @SerializedName("team") val team: String? = null
    @SerializedName("position") val position: String? = null
    @SerializedName("wins") val wins: String? = null
    @SerializedName("podiums") val podiums: String? = null
    @SerializedName("totalPoints") val totalPoints: String? = null
    @SerializedName("id") val id: String? = null
    @SerializedName("racesWithPoints") val racesWithPoints: String? = null
}
