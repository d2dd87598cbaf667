/*
 * Gson model for a goal or card event; type holds one of the TYPE_ codes and decides which name
 * field the name property returns.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

import com.google.gson.annotations.SerializedName

class MatchEvent {
    @SerializedName("contestantId") val contestantId: String? = null
    @SerializedName("playerName") val playerName: String? = null
    @SerializedName("scorerName") val scorerName: String? = null
    @SerializedName("timeMin") val timeMin = 0
    @SerializedName("type") val type: String? = null

    /**
     * Type "Y2C" returns playerName and "PG" returns scorerName; a null or unlisted type gives
     * null.
     */
    val name: String?
        get() {
            return if (isGoalEvent()) scorerName
            else if (isCardEvent()) playerName
            else null
        }

    fun isGoalEvent(): Boolean {
        return type == TYPE_GOAL || type == TYPE_OWN_GOAL || type == TYPE_PENALTY_GOAL
    }

    fun isCardEvent(): Boolean {
        return type == TYPE_YELLOW_CARD || type == TYPE_RED_CARD || type == TYPE_SECOND_YELLOW_CARD
    }

    /**
     * The goal codes match the GoalType values; the card codes have no enum.
     */
    companion object {
        const val TYPE_GOAL = "G"
        const val TYPE_OWN_GOAL = "OG"
        const val TYPE_PENALTY_GOAL = "PG"
        const val TYPE_YELLOW_CARD = "YC"
        const val TYPE_RED_CARD = "RC"
        const val TYPE_SECOND_YELLOW_CARD = "Y2C"
    }
}
