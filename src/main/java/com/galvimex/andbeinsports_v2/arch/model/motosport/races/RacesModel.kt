/*
 * Top of the races tree. The JSON key is "race", not "races".
 */
package com.galvimex.andbeinsports_v2.arch.model.motosport.races

import com.google.gson.annotations.SerializedName

class RacesModel {
    @SerializedName("race")
    val races: List<RaceModel>? = null
}
