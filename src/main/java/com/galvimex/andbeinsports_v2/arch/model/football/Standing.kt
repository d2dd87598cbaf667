/*
 * Gson model for one team's row in a standings table: rank, points, match and goal counts, and the
 * contestant's id and names.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

import com.google.gson.annotations.SerializedName

/**
 * One team's row of a football standings table.
 */
class Standing {
    @SerializedName("rank") val rank = 0
    @SerializedName("contestantId") val contestantId: String? = null
    @SerializedName("contestantName") val contestantName: String? = null
    @SerializedName("contestantShortName") val contestantShortName: String? = null
    @SerializedName("points") val points = 0
    @SerializedName("matchesPlayed") val matchesPlayed = 0
    @SerializedName("matchesWon") val matchesWon = 0
    @SerializedName("matchesLost") val matchesLost = 0
    @SerializedName("matchesDrawn") val matchesDrawn = 0
    @SerializedName("goalsFor") val goalsFor = 0
    @SerializedName("goalsAgainst") val goalsAgainst = 0
    /**
     * Sent as text with its sign, e.g. "+12".
     */
    @SerializedName("goaldifference") val goaldifference: String? = null
}
