/*
 * Gson model for one period of a match: its id, its start and end as sent, and its length in
 * minutes and seconds.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

import com.google.gson.annotations.SerializedName

/**
 * One played period of a match; the id follows MatchDetails' PERIOD_ constants.
 */
class Period {
    @SerializedName("id") val id = 0
    @SerializedName("start") val start: String? = null
    @SerializedName("end") val end: String? = null
    @SerializedName("lengthMin") val lengthMin = 0
    @SerializedName("lengthSec") val lengthSec = 0
}
