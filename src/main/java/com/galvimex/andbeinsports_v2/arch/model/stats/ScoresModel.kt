/*
 * Total score plus the shootout score, which is read from the "pen" key into penalties.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class ScoresModel {
    @SerializedName("total") val total: ScoreModel? = null
    @SerializedName("pen") val penalties: ScoreModel? = null
}
