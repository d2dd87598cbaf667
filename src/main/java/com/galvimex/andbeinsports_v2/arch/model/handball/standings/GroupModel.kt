/*
 * One named standings group, read by Gson, carrying its own ranking tables split by ranking type.
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.standings

import com.google.gson.annotations.SerializedName

class GroupModel {
    @SerializedName("rankingsType")
    val rankingsType: List<RankingsTypeModel>? = null
    @SerializedName("name")
    val name: String? = null
}
