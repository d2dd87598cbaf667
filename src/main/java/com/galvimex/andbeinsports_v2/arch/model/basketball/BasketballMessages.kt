/*
 * A Gson wrapper for a match's play-by-play, grouped into periods.
 */
package com.galvimex.andbeinsports_v2.arch.model.basketball

import com.google.gson.annotations.SerializedName

data class BasketballMessages(
    @SerializedName("period")
    var period: List<BasketballPeriod>? = null
)
