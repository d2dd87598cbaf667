/*
 * One season entry of a motorsport championship, giving its year and id as Strings.
 */
package com.galvimex.andbeinsports_v2.arch.model.motosport

import com.google.gson.annotations.SerializedName

class ChampionshipCalendarModel {
    @SerializedName("championshipYear")
    val championshipYear: String? = null
    @SerializedName("id")
    val id: String? = null
}
