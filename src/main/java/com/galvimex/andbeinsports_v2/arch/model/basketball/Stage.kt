/*
 * One stage of the standings as Gson reads it. Its tables come as conference and division lists or
 * as a single league.
 */
package com.galvimex.andbeinsports_v2.arch.model.basketball

import com.google.gson.annotations.SerializedName

class Stage {

    @SerializedName("conference")
    var conference: List<BasketballDivision>? = null
        private set

    @SerializedName("division")
    var division: List<BasketballDivision>? = null
        private set

    @SerializedName("league")
    var league: BasketballDivision? = null
        private set

}
