/*
 * A single goal event in a past match. It is tied to a side by contestantId, and its minute and
 * period are kept as Strings.
 */
package com.galvimex.andbeinsports_v2.arch.model.history

import com.google.gson.annotations.SerializedName

class GoalModel {
    @SerializedName("type")
    val type: String? = null
    @SerializedName("contestantId")
    val contestantId: String? = null
    @SerializedName("timeMin")
    val timeMin: String? = null
    @SerializedName("scorerName")
    val scorerName: String? = null
    @SerializedName("periodId")
    val periodId: String? = null
}
