/*
 * Head-to-head summary of earlier meetings: the draw and win tallies as Strings, plus the list of
 * those matches.
 */
package com.galvimex.andbeinsports_v2.arch.model.history

import com.google.gson.annotations.SerializedName

class PreviousMeetingsAnyCompModel {
    @SerializedName("draws")
    val draws: String? = null
    @SerializedName("match")
    val match: List<HistoryMatchModel>? = null
    @SerializedName("homeContestantWins")
    val homeContestantWins: String? = null
    @SerializedName("awayContestantWins")
    val awayContestantWins: String? = null
}
