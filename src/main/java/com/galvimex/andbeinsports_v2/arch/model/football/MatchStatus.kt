/*
 * Match states that Gson reads from their @SerializedName string; an unknown string leaves the
 * field null, which makes every AbstractMatch status flag false.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

import com.google.gson.annotations.SerializedName

enum class MatchStatus(val value: String) {
    @SerializedName("Played")
    PLAYED("Played"),

    @SerializedName("Fixture")
    FIXTURE("Fixture"),

    @SerializedName("Playing")
    LIVE("Playing"),

    @SerializedName("Postponed")
    POSTPONED("Postponed"),

    @SerializedName("Cancelled")
    CANCELLED("Cancelled"),

    @SerializedName("Suspended")
    SUSPENDED("Suspended"),

    @SerializedName("Awarded")
    AWARDED("Awarded")
}
