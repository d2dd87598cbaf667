/*
 * Top-level handball results; the JSON match array becomes a nullable list of MatchModel.
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.results

import com.google.gson.annotations.SerializedName

class HandballResultsModel {
    @SerializedName("match")
    val match: List<MatchModel>? = null
}
