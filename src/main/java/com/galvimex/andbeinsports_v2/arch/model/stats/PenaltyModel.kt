/*
 * One shootout kick, with the taker's name, the contestant id and the outcome.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class PenaltyModel {
    @SerializedName("scorerName") val scorerName: String? = null
    @SerializedName("contestantId") val contestantId: String? = null
    @SerializedName("outcome") val outcome: Outcome? = null

    /**
     * Only "scored", "missed" and "saved" map here, and any other string gives a null outcome.
     */
    enum class Outcome {
        @SerializedName("scored")
        SCORED,
        @SerializedName("missed")
        MISSED,
        @SerializedName("saved")
        SAVED
    }
}
