/*
 * Gson model for one commentary entry of a match feed. The nested MessageType maps the feed's type
 * strings to an icon and a label resource, so a caller gets both from the type alone.
 */
package com.galvimex.andbeinsports_v2.arch.model.commentary

import com.google.gson.annotations.SerializedName
import com.galvimex.andbeinsports_v2.R

/**
 * One line of a match's commentary. Minute, period, second and time stay text, as the feed sends
 * them.
 */
class MessageModel {
    @SerializedName("id") val id: String? = null
    @SerializedName("comment") val comment: String? = null
    @SerializedName("minute") val minute: String? = null
    @SerializedName("period") val period: String? = null
    @SerializedName("second") val second: String? = null
    @SerializedName("time") val time: String? = null
    /**
     * A type outside MessageType deserializes to null.
     */
    @SerializedName("type") val type: MessageType? = null
    @SerializedName("playerRef1") val playerRef1: String? = null
    @SerializedName("playerRef2") val playerRef2: String? = null

    /**
     * The commentary types the match centre tells apart, with the icon and label of each.
     */
    enum class MessageType(val iconRes: Int?, val titleRes: Int?) {
        @SerializedName("substitution")
        SUBSTITUTION(R.drawable.ic_arrows, R.string.fmc_timeline_substitution),
        @SerializedName("red card")
        RED_CARD(R.drawable.ic_xtra_live_red_card, R.string.fmc_timeline_red_card),
        @SerializedName("yellow card")
        YELLOW_CARD(R.drawable.ic_xtra_live_yellow_card, R.string.fmc_timeline_yellow_card),
        /**
         * Both spellings the feed uses map to one constant; Gson reads alternate names only when
         * deserializing and writes value when serializing.
         */
        @SerializedName(value = "secondyellow card", alternate = ["second yellow card"])
        SECOND_YELLOW_RED_CARD(R.drawable.ic_xtra_live_second_yellow_card, R.string.fmc_timeline_second_yellow_card),
        @SerializedName("goal")
        GOAL(R.drawable.ic_ball_violet, R.string.fmc_timeline_goal),
        /**
         * Shares the goal icon but has its own label.
         */
        @SerializedName("own goal")
        OWN_GOAL(R.drawable.ic_ball_violet, R.string.fmc_own_goal),
        @SerializedName("corner")
        CORNER(R.drawable.ic_star, R.string.fmc_timeline_corner),
        @SerializedName("offside")
        OFFSIDE(R.drawable.ic_star, R.string.fmc_timeline_offside),
        /**
         * Won, lost and plain penalty events all become PENALTY, so the type does not record which
         * side won or lost it.
         */
        @SerializedName(value = "penalty won", alternate = ["penalty", "penalty lost"])
        PENALTY(R.drawable.ic_star, R.string.fmc_timeline_penalty),
        /**
         * Uses the same label as GOAL, so only the type tells the two apart.
         */
        @SerializedName("penalty goal")
        PENALTY_GOAL(R.drawable.ic_ball_violet, R.string.fmc_timeline_goal)
    }
}
