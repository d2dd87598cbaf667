/*
 * Wraps the live part of a match, holding only its matchDetails.
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.results

import com.google.gson.annotations.SerializedName

class LiveDataModel {
    @SerializedName("matchDetails")
    val matchDetails: MatchDetailsModel? = null
}
