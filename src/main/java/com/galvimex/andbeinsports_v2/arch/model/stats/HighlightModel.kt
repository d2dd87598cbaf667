/*
 * Pairs a per-player event type with its value, and lets each type carry a drawable id for
 * display.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName
import com.galvimex.andbeinsports_v2.R

class HighlightModel {
    @SerializedName("type") val type: HighlightType? = null
    @SerializedName("value") val value: String? = null

    /**
     * resImgID is fixed per constant. Both yellow-card kinds share one drawable, while FORMATION
     * and FOULS carry 0 rather than a drawable reference. An unlisted JSON type parses to null.
     */
    enum class HighlightType(val resImgID: Int) {
        @SerializedName("goals")
        GOAL(R.drawable.ic_ball),
        @SerializedName("redCard")
        RED_CARD(R.drawable.ic_xtra_live_red_card),
        @SerializedName("yellowCard")
        YELLOW_CARD(R.drawable.ic_xtra_live_yellow_card),
        @SerializedName("secondYellow")
        SECOND_YELLOW_CARD(R.drawable.ic_xtra_live_yellow_card),
        @SerializedName("formationPlace")
        FORMATION(0),
        @SerializedName("fouls")
        FOULS(0)
    }
}
