/*
 * The home and away sides of a past match, with their ids, short and official names, and scores,
 * all held as nullable Strings by Gson.
 */
package com.galvimex.andbeinsports_v2.arch.model.history

import com.google.gson.annotations.SerializedName

class ContestantsModel {
    @SerializedName("awayContestantId")
    val awayContestantId: String? = null
    @SerializedName("homeContestantName")
    val homeContestantName: String? = null
    @SerializedName("awayContestantOfficialName")
    val awayContestantOfficialName: String? = null
    /**
     * Scores are text, so they must be parsed before they can be compared to find a result. A
     * missing score stays null.
     */
    @SerializedName("homeScore")
    val homeScore: String? = null
    @SerializedName("homeContestantOfficialName")
    val homeContestantOfficialName: String? = null
    @SerializedName("awayScore")
    val awayScore: String? = null
    @SerializedName("awayContestantName")
    val awayContestantName: String? = null
    @SerializedName("homeContestantId")
    val homeContestantId: String? = null
}
