/*
 * Live match state; the "goal" key maps to MatchEvent here, not Goal.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

import com.google.gson.annotations.SerializedName

class LiveData {
    @SerializedName("goal") val goals: List<MatchEvent>? = null
    @SerializedName("matchDetails") val matchDetails: MatchDetails? = null
}
