/*
 * A Gson model for a basketball match that reuses the football match info and live data types and
 * gives AbstractMatch a timeline read from "messages".
 */
package com.galvimex.andbeinsports_v2.arch.model.basketball

import com.google.gson.annotations.SerializedName
import com.galvimex.andbeinsports_v2.arch.model.football.AbstractMatch
import com.galvimex.andbeinsports_v2.arch.model.football.LiveData
import com.galvimex.andbeinsports_v2.arch.model.football.MatchInfo

class BasketballMatch(
    @SerializedName("matchInfo")
    override var matchInfo: MatchInfo? = null,

    @SerializedName("liveData")
    override val liveData: LiveData? = null,

    @SerializedName("messages")
    override var timeline: BasketballMessages? = null
) : AbstractMatch()
