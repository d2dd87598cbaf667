/*
 * Holds a match's fixture details: the contestant list, group, round, and date and time kept as
 * separate unparsed strings.
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.results

import com.google.gson.annotations.SerializedName

class MatchInfoModel {
    @SerializedName("contestant")
    val contestant: List<ContestantModel>? = null
    @SerializedName("date")
    val date: String? = null
    @SerializedName("group")
    val group: GroupModel? = null
    @SerializedName("round")
    val round: RoundModel? = null
    @SerializedName("time")
    val time: String? = null
}
