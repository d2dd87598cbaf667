/*
 * Top of the handball standings tree, which descends through rounds, round, groups and group to
 * the ranking rows.
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.standings

import com.google.gson.annotations.SerializedName

class HandballStandingsModel {
    @SerializedName("rounds")
    val rounds: RoundsModel? = null
}
