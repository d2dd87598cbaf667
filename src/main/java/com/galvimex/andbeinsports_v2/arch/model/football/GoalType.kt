/*
 * Goal kinds that Gson picks by @SerializedName; value repeats the same code.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

import com.google.gson.annotations.SerializedName

enum class GoalType(val value: String) {
    @SerializedName("G")
    GOAL("G"),

    @SerializedName("OG")
    OWN_GOAL("OG"),

    @SerializedName("PG")
    PENALTY_GOAL("PG")
}
