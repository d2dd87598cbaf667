/*
 * Gson model for one entry of MatchDetails.goal; type maps the "G", "OG" and "PG" codes through
 * GoalType.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

import com.google.gson.annotations.SerializedName

class Goal {
    @SerializedName("contestantId") val contestantId: String? = null
    @SerializedName("ocContestantId") val ocContestantId: String? = null
    @SerializedName("opContestantId") val opContestantId: String? = null
    /**
     * Minute values stay strings here, unlike MatchEvent.timeMin, which is an Int.
     */
    @SerializedName("timeMin") val timeMin: String? = null
    @SerializedName("timeMinSec") val timeMinSec: String? = null
    @SerializedName("type") val type: GoalType? = null
    @SerializedName("periodId") val periodId: Int? = 0
    @SerializedName("homeScore") val homeScore: Int? = 0
    @SerializedName("awayScore") val awayScore: Int? = 0
}
