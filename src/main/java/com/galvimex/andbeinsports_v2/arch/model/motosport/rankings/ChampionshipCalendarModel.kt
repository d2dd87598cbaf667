/*
 * Gson fills these two motorsport standings lists, and a list whose key is absent stays null.
 */
package com.galvimex.andbeinsports_v2.arch.model.motosport.rankings

import com.google.gson.annotations.SerializedName

class ChampionshipCalendarModel {
    @SerializedName("peopleRanking") val peopleRanking: List<PeopleRankingModel>? = null
    @SerializedName("teamRanking") val teamRanking: List<TeamRankingModel>? = null
}
