/*
 * Root Gson target for match stats, splitting liveData from matchInfo; either may be null.
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class MatchStatsModel {
    @SerializedName("liveData") val liveData: LiveDataModel? = null
    @SerializedName("matchInfo") val matchInfo: MatchInfoModel? = null
}
