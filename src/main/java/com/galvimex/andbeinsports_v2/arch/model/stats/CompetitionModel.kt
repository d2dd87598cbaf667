/*
 * Holds only the competition name, which Gson leaves null if absent.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class CompetitionModel {
    @SerializedName("name") val name: String? = null
}
