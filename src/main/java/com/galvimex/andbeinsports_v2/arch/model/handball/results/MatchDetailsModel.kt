/*
 * Carries a match's status and scores, reached from MatchModel through LiveDataModel; Gson fills
 * both and leaves either null when absent.
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.results

import com.google.gson.annotations.SerializedName

class MatchDetailsModel {
    @SerializedName("matchStatus")
    val matchStatus: MatchStatusType? = null
    @SerializedName("scores")
    val scores: ScoresModel? = null

    /**
     * Gson matches these capitalised JSON values exactly, so Played maps to PLAYED, while any
     * other value, including lowercase played, yields null.
     */
    enum class MatchStatusType {
        @SerializedName("Fixture")
        FIXTURE,
        @SerializedName("Playing")
        PLAYING,
        @SerializedName("Played")
        PLAYED,
        @SerializedName("Cancelled")
        CANCELLED,
        @SerializedName("Postponed")
        POSTPONED,
        @SerializedName("Suspended")
        SUSPENDED,
        @SerializedName("Awarded")
        AWARDED
    }
}
