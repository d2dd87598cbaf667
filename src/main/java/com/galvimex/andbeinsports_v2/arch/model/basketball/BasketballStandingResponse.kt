/*
 * The top of a standings response. Gson fills the stage list, the getters expose the first stage's
 * tables, and commit computes games back for them.
 */
package com.galvimex.andbeinsports_v2.arch.model.basketball

import com.google.gson.annotations.SerializedName

class BasketballStandingResponse {

    @SerializedName("stage")
    private var stage: List<Stage>? = null

    val conference: List<BasketballDivision>?
        get() = stage?.get(0)?.conference

    val division: List<BasketballDivision>?
        get() = stage?.get(0)?.division

    val league: BasketballDivision?
        get() = stage?.get(0)?.league

    /**
     * Call after parsing and before reading games back; it visits every stage, not only the first.
     */
    fun commit() {
        stage?.forEach {
            it.division?.forEach {
                it.commit()
            }
            it.conference?.forEach {
                it.commit()
            }
            it.league?.commit()
        }
    }
}
