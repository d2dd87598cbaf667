/*
 * One team's lineup, with its kit, player list and team-level stats, each null when missing.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class LineUpModel {
    @SerializedName("kit") val kit: KitModel? = null
    @SerializedName("player") val player: List<PlayerModel>? = null
    @SerializedName("stat") val stat: List<StatModel>? = null
}
