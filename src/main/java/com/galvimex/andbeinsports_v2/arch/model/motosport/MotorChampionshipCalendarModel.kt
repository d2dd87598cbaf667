/*
 * Top of the championship calendar tree, wrapping the JSON "championship" array.
 */
package com.galvimex.andbeinsports_v2.arch.model.motosport

import com.google.gson.annotations.SerializedName

class MotorChampionshipCalendarModel {
    @SerializedName("championship")
    val championship: List<ChampionshipModel>? = null
}
