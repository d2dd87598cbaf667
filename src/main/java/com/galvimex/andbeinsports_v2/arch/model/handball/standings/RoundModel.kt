/*
 * One round of standings. Its tables may sit directly in rankingsType or be nested under groups,
 * and either list can be null, so callers must check both.
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.standings

import com.google.gson.annotations.SerializedName

class RoundModel {
    @SerializedName("groups")
    val groups: List<GroupsModel>? = null
    @SerializedName("rankingsType")
    val rankingsType: List<RankingsTypeModel>? = null
    @SerializedName("type")
    val type: String? = null
    @SerializedName("name")
    val name: String? = null
}
