package com.galvimex.andbeinsports_v2.arch.model.football

import com.google.gson.annotations.SerializedName

/**
 * One football match of the sports-data feed's match list; Gson fills these fields by name.
 */
class SoccerMatch(
    @SerializedName("matchInfo")
    override var matchInfo: MatchInfo? = null,

    @SerializedName("liveData")
    override val liveData: LiveData? = null,

    @SerializedName("messages")
    override var timeline: Any? = null
) : AbstractMatch()
