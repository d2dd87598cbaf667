/*
 * Fixed match facts: id, date and time as Strings, plus the venue, the competition and the
 * contestant list. Each contestant entry carries its own home or away position.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class MatchInfoModel {
    @SerializedName("id") val id: String? = null
    @SerializedName("date") val date: String? = null
    @SerializedName("time") val time: String? = null
    @SerializedName("venue") val venue: VenueModel? = null
    @SerializedName("competition") val competition: CompetitionModel? = null
    @SerializedName("contestant") val contestant: List<ContestantModel>? = null
}
