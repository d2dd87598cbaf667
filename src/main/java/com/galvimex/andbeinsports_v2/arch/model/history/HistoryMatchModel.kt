/*
 * One past match: its id, the date as text, both contestants and its goal list. Gson leaves the
 * goal list null when the key is absent.
 */
package com.galvimex.andbeinsports_v2.arch.model.history

import com.google.gson.annotations.SerializedName

class HistoryMatchModel {
    @SerializedName("goal")
    val goal: List<GoalModel>? = null
    @SerializedName("date")
    val date: String? = null
    @SerializedName("contestants")
    val contestants: ContestantsModel? = null
    @SerializedName("id")
    val id: String? = null
}
