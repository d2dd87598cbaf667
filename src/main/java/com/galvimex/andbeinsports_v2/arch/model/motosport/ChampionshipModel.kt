/*
 * A championship with its list of season calendar entries, which is null when the key is absent.
 */
package com.galvimex.andbeinsports_v2.arch.model.motosport

import com.google.gson.annotations.SerializedName

class ChampionshipModel {
    @SerializedName("championshipCalendar")
    val championshipCalendar: List<ChampionshipCalendarModel>? = null
}
