/*
 * Gson model of a match's current state, read by AbstractMatch for its status flags; the companion
 * holds period codes and status strings.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

import com.google.gson.annotations.SerializedName

class MatchDetails {

    @SerializedName("goal") val goal: List<Goal>? = null
    @SerializedName("matchStatus") val matchStatus: MatchStatus? = null
    @SerializedName("period") val period: List<Period>? = null
    /**
     * Defaults to 0 when absent, which matches none of the PERIOD_ constants below.
     */
    @SerializedName("periodId") val periodId = 0
    @SerializedName("scores") val scores: Scores? = null

    /**
     * Each score line is a nullable MatchScore, null when its key is missing.
     */
    class Scores {
        @SerializedName("pen") val pen: MatchScore? = null
        @SerializedName("q4") val q4: MatchScore? = null
        @SerializedName("total") val total: MatchScore? = null
    }

    companion object {

        const val PERIOD_FIRST_HALF = 1
        const val PERIOD_SECOND_HALF = 2
        const val PERIOD_EXTRA_TIME_FIRST_HALF = 3
        const val PERIOD_EXTRA_TIME_SECOND_HALF = 4
        const val PERIOD_PENALTY_SHOOTOUT = 5
        const val PERIOD_HALF_TIME = 10
        const val PERIOD_END_SECOND_HALF = 11
        const val PERIOD_EXTRA_TIME_HALF_TIME = 12
        const val PERIOD_END_EXTRA_TIME = 13
        const val PERIOD_FULL_TIME = 14
        const val PERIOD_PRE_MATCH = 16

        /**
         * These four strings equal the values of FIXTURE, LIVE, PLAYED and POSTPONED in
         * MatchStatus.
         */
        const val STATUS_FIXTURE = "Fixture"
        const val STATUS_LIVE = "Playing"
        const val STATUS_PLAYED = "Played"
        const val STATUS_POSTPONED = "Postponed"
    }
}
