/*
 * Names the competition a race belongs to and the area of that competition.
 */
package com.galvimex.andbeinsports_v2.arch.model.motosport.races

import com.google.gson.annotations.SerializedName

class CompetitionModel {
    @SerializedName("areaName")
    val areaName: String? = null
    @SerializedName("name")
    val name: String? = null
}
