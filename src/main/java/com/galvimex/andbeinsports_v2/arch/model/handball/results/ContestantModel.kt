/*
 * Describes one contestant in a match; Gson turns the position text home or away into PositionType
 * and any other value into null.
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.results

import com.google.gson.annotations.SerializedName

class ContestantModel {
    @SerializedName("id")
    val id: String? = null
    @SerializedName("name")
    val name: String? = null
    @SerializedName("position")
    val position: PositionType? = null

    enum class PositionType {
        @SerializedName("home")
        HOME,
        @SerializedName("away")
        AWAY
    }
}
