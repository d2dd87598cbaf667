/*
 * One side of a match, with an id, a name and a home or away position.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class ContestantModel {
    @SerializedName("id") val id: String? = null
    @SerializedName("name") val name: String? = null
    @SerializedName("position") val position: PositionType? = null

    /**
     * Only "home" and "away" map here, and any other value leaves position null.
     */
    enum class PositionType {
        @SerializedName("home")
        HOME,
        @SerializedName("away")
        AWAY
    }
}
