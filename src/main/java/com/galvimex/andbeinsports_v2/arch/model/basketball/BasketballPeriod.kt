/*
 * One period of play-by-play, holding its id and the messages Gson reads under "message".
 */
package com.galvimex.andbeinsports_v2.arch.model.basketball

import com.google.gson.annotations.SerializedName

data class BasketballPeriod(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("message")
    var message: List<BasketballMessage>? = null
)
