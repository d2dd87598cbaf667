/*
 * One card event holding a player name and minute, both nullable Strings from Gson.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class CardModel {
    @SerializedName("playerName") val playerName: String? = null
    @SerializedName("timeMin") val timeMin: String? = null
}
