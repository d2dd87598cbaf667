/*
 * Collects the in-match event lists and the match detail objects found under liveData.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class LiveDataModel {
    @SerializedName("card") val card: List<CardModel>? = null
    @SerializedName("goal") val goal: List<GoalModel>? = null
    /**
     * The Kotlin name differs from the JSON key: penalties is read from "penaltyShot", so the
     * annotation, not the property name, decides the mapping.
     */
    @SerializedName("penaltyShot") val penalties: List<PenaltyModel>? = null
    @SerializedName("lineUp") val lineUp: List<LineUpModel>? = null
    @SerializedName("substitute") val substitute: List<SubstituteModel>? = null
    @SerializedName("matchDetails") val matchDetails: MatchDetailsModel? = null
    @SerializedName("matchDetailsExtra") val matchDetailsExtra: MatchDetailsExtraModel? = null
}
