/*
 * One race with its start and end dates as text, its competition and its winners. The winning
 * fields stay null when Gson finds no such key.
 */
package com.galvimex.andbeinsports_v2.arch.model.motosport.races

import com.google.gson.annotations.SerializedName

class RaceModel {
    @SerializedName("endDate")
    val endDate: String? = null
    @SerializedName("startDate")
    val startDate: String? = null
    @SerializedName("winningTeamId")
    val winningTeamId: String? = null
    @SerializedName("competition")
    val competition: CompetitionModel? = null
    @SerializedName("winningPeople")
    val winningPeople: String? = null
}
