/*
 * One goal event with the running score as Strings, plus the scorer, the minute and a typed goal
 * kind.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class GoalModel {
    @SerializedName("awayScore") val awayScore: String? = null
    @SerializedName("contestantId") val contestantId: String? = null
    @SerializedName("homeScore") val homeScore: String? = null
    @SerializedName("scorerName") val scorerName: String? = null
    @SerializedName("timeMin") val timeMin: String? = null
    @SerializedName("type") val type: GoalType? = null

    /**
     * Gson turns the codes "G", "OG" and "PG" into these constants. An unlisted code gives a null
     * type instead of an error.
     */
    enum class GoalType {
        @SerializedName("G")
        GOAL,
        @SerializedName("OG")
        OWN_GOAL,
        @SerializedName("PG")
        PENALTY_GOAL
    }
}
