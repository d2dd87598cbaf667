/*
 * One team's row in a standings table, filled by Gson. Every statistic is held as a nullable
 * String, rank and points included, so callers must parse the numbers themselves. A key that is
 * absent from the JSON leaves its field null.
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.standings

import com.google.gson.annotations.SerializedName

class RankingModel {
    @SerializedName("goalsAgainst")
    val goalsAgainst: String? = null
    @SerializedName("matchesWon")
    val matchesWon: String? = null
    /**
     * The Ot and Ps variants are read from their own JSON keys. Gson fills each one only from its
     * exact name, so none of them is derived from the plain won or lost counts.
     */
    @SerializedName("matchesWonOtPs")
    val matchesWonOtPs: String? = null
    @SerializedName("matchesWonOt")
    val matchesWonOt: String? = null
    @SerializedName("matchesLostOt")
    val matchesLostOt: String? = null
    @SerializedName("rank")
    val rank: String? = null
    @SerializedName("matchesLostOtPs")
    val matchesLostOtPs: String? = null
    @SerializedName("points")
    val points: String? = null
    @SerializedName("contestantId")
    val contestantId: String? = null
    @SerializedName("matchesWonPs")
    val matchesWonPs: String? = null
    @SerializedName("matchesLost")
    val matchesLost: String? = null
    @SerializedName("matchesPlayed")
    val matchesPlayed: String? = null
    @SerializedName("matchesLostPs")
    val matchesLostPs: String? = null
    @SerializedName("matchesDrawn")
    val matchesDrawn: String? = null
    @SerializedName("contestant")
    val contestant: String? = null
    @SerializedName("goalsPro")
    val goalsPro: String? = null
}
