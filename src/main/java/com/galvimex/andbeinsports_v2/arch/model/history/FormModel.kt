/*
 * One contestant's recent form: its id, a lastSix summary string and the matches behind that
 * summary.
 */
package com.galvimex.andbeinsports_v2.arch.model.history

import com.google.gson.annotations.SerializedName

class FormModel {
    @SerializedName("match")
    val match: List<HistoryMatchModel>? = null
    @SerializedName("lastSix")
    val lastSix: String? = null
    @SerializedName("contestantId")
    val contestantId: String? = null
}
