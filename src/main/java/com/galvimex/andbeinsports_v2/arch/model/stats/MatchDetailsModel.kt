/*
 * Current match state, holding status and time as Strings, a typed period and the scores.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class MatchDetailsModel {
    @SerializedName("matchStatus") val matchStatus: String? = null
    /**
     * Read from the JSON key "periodId", not "period".
     */
    @SerializedName("periodId") val period: PeriodType? = null
    @SerializedName("matchTime") val matchTime: String? = null
    @SerializedName("scores") val scores: ScoresModel? = null

    /**
     * Mapped codes run from 1 to 5, 10 to 14, and 16, so a code such as 6 or 15 leaves period
     * null. Gson reads enum values as strings, so a numeric 10 in the JSON still matches "10".
     */
    enum class PeriodType {
        @SerializedName("1")
        FIRST_HALF,
        @SerializedName("2")
        SECOND_HALF,
        @SerializedName("3")
        EXTRA_TIME_FIRST_HALF,
        @SerializedName("4")
        EXTRA_TIME_SECOND_HALF,
        @SerializedName("5")
        PENALTY_SHOOTOUT,
        @SerializedName("10")
        HALF_TIME,
        @SerializedName("11")
        END_OF__SECOND_HALF,
        @SerializedName("12")
        EXTRA_TIME_HALF_TIME,
        @SerializedName("13")
        END_OF_EXTRA_TIME,
        @SerializedName("14")
        FULL_TIME,
        @SerializedName("16")
        PRE_MATCH
    }
}
