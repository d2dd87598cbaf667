/*
 * One lineup entry with position, side, shirt number, names, player id and per-player highlights.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class PlayerModel {
    @SerializedName("position") val position: PositionType? = null
    @SerializedName("positionSide") val positionSide: String? = null
    @SerializedName("shirtNumber") val shirtNumber: String? = null
    @SerializedName("matchName") val matchName: String? = null
    @SerializedName("firstName") val firstName: String? = null
    @SerializedName("lastName") val lastName: String? = null
    @SerializedName("playerId") val playerId: String? = null
    /**
     * The JSON "stat" list is read as HighlightModel entries, not as StatModel.
     */
    @SerializedName("stat") val highlights: List<HighlightModel>? = null

    enum class PositionType {
        @SerializedName("Goalkeeper")
        GOALKEEPER,
        @SerializedName("Wing Back")
        WING_BACK,
        @SerializedName("Defender")
        DEFENDER,
        /**
         * Three JSON strings all map to MIDFIELDER, so the attacking and defensive distinction is
         * gone after parsing.
         */
        @SerializedName(
            value = "Midfielder",
            alternate = ["Attacking Midfielder", "Defensive Midfielder"]
        )
        MIDFIELDER,
        /**
         * The JSON value "Striker" maps to FORWARDS. Any unlisted position label parses to a null
         * position.
         */
        @SerializedName("Striker")
        FORWARDS,
        @SerializedName("Substitute")
        SUBSTITUTE
    }
}
