/*
 * One substitution: the minute, plus the id and name of the player leaving and of the player
 * coming on, all nullable Strings from Gson.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class SubstituteModel {
    @SerializedName("timeMin") val timeMin: String? = null
    @SerializedName("playerOffId") val playerOffId: String? = null
    @SerializedName("playerOffName") val playerOffName: String? = null
    @SerializedName("playerOnId") val playerOnId: String? = null
    @SerializedName("playerOnName") val playerOnName: String? = null
}
