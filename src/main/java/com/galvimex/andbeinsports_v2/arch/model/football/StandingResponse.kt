/*
 * Gson model for the standings reply, nested as stage, then division, then ranking rows; each list
 * is null when the feed leaves it out.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

import com.google.gson.annotations.SerializedName

/**
 * The football standings answer: stages, each with its divisions (tables).
 */
class StandingResponse {
    @SerializedName("stage") val stage: List<Stage>? = null

    class Stage {
        @SerializedName("id") val id: String? = null
        @SerializedName("name") val name: String? = null
        /**
         * One stage can hold several divisions, one per table type and group.
         */
        @SerializedName("division") val division: List<Division>? = null
    }

    /**
     * One table: type is "total", "home" or "away" (or another feed type); groupName is set for
     * the groups of a cup.
     */
    class Division {
        @SerializedName("type") val type: String? = null
        @SerializedName("groupId") val groupId: String? = null
        @SerializedName("groupName") val groupName: String? = null
        @SerializedName("ranking") val ranking: List<Standing>? = null
    }
}
