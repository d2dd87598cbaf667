/*
 * Top-level Gson target for motorsport rankings, wrapping the championshipCalendar object.
 */
package com.galvimex.andbeinsports_v2.arch.model.motosport.rankings

import com.google.gson.annotations.SerializedName

class RankingsModel {
    @SerializedName("championshipCalendar") val championshipCalendar: ChampionshipCalendarModel? = null
}
