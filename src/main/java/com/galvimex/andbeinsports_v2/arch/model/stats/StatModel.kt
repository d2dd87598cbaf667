/*
 * One team-level statistic: a typed kind and its value as a String, plus the fh and sh fields from
 * the same JSON object.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class StatModel {
    @SerializedName("value") val value: String? = null
    @SerializedName("type") val type: StatType? = null
    @SerializedName("fh") val fh: String? = null
    @SerializedName("sh") val sh: String? = null

    /**
     * Several constants are named differently from their JSON keys: totalLongBalls gives
     * LONG_PASS, accurateLongBalls gives SUCCESS_LONG_PASS, totalScoringAtt gives SHOTS,
     * blockedScoringAtt gives BLOCKED and ontargetScoringAtt gives ON_TARGET. An entry with an
     * unlisted type string keeps its value but gets a null type. This enum is separate from
     * HighlightModel.HighlightType, although both accept "fouls".
     */
    enum class StatType {
        @SerializedName("saves")
        SAVES,
        @SerializedName("totalTackle")
        TOTAL_TACKLE,
        @SerializedName("totalOffside")
        TOTAL_OFFSIDE,
        @SerializedName("totalPass")
        TOTAL_PASS,
        @SerializedName("accuratePass")
        ACCURATE_PASS,
        @SerializedName("totalClearance")
        TOTAL_CLEARANCE,
        @SerializedName("shotOffTarget")
        SHOT_OFF_TARGET,
        @SerializedName("possessionPercentage")
        POSSESSION_PERCENTAGE,
        @SerializedName("cornerTaken")
        CORNER_TAKEN,
        @SerializedName("fouls")
        FOULS,
        @SerializedName("totalCross")
        TOTAL_CROSS,
        @SerializedName("accurateCross")
        ACCURATE_CROSS,
        @SerializedName("totalLongBalls")
        LONG_PASS,
        @SerializedName("accurateLongBalls")
        SUCCESS_LONG_PASS,
        @SerializedName("totalRedCard")
        RED_CARDS,
        @SerializedName("totalYellowCard")
        YELLOW_CARDS,
        @SerializedName("goals")
        GOALS,
        @SerializedName("blockedScoringAtt")
        BLOCKED,
        @SerializedName("totalScoringAtt")
        SHOTS,
        @SerializedName("ontargetScoringAtt")
        ON_TARGET,
        @SerializedName("formationUsed")
        FORMATION_USED
    }
}
