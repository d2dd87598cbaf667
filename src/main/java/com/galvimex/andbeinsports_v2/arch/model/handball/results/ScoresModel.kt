/*
 * Holds the final home and away scores under the JSON key final.
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.results

import com.google.gson.annotations.SerializedName

class ScoresModel {
    @SerializedName("final")
    val `final`: FinalScoresModel? = null
}
