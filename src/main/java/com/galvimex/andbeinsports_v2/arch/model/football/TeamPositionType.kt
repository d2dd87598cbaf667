/*
 * Gson enum for the side of a match a contestant plays on, home or away.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

import com.google.gson.annotations.SerializedName

/**
 * A contestant's side as the feed sends it; any other value deserializes to null.
 */
enum class TeamPositionType {
    @SerializedName("home")
    HOME,

    @SerializedName("away")
    AWAY
}
