/*
 * One match entry, pairing live status and scores (liveData) with fixture details (matchInfo).
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.results

import com.google.gson.annotations.SerializedName

class MatchModel {
    @SerializedName("liveData")
    val liveData: LiveDataModel? = null
    @SerializedName("matchInfo")
    val matchInfo: MatchInfoModel? = null
}
