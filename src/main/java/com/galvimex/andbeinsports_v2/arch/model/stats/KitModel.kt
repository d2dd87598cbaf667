/*
 * A team kit with a colour and an id. Its type enum is separate from ContestantModel's, even
 * though the two enums have the same constants.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class KitModel {
    @SerializedName("colour1") val colour1: String? = null
    @SerializedName("id") val id: String? = null
    @SerializedName("type") val type: PositionType? = null

    enum class PositionType {
        @SerializedName("home")
        HOME,
        @SerializedName("away")
        AWAY
    }
}
