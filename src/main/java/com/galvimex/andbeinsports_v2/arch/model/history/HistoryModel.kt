/*
 * Top of the history tree, holding each contestant's form and the head-to-head meetings.
 */
package com.galvimex.andbeinsports_v2.arch.model.history

import com.google.gson.annotations.SerializedName

class HistoryModel {
    /**
     * Read from the JSON key "form"; the property name plays no part in the matching.
     */
    @SerializedName("form")
    val formAnyComp: List<FormModel>? = null
    @SerializedName("previousMeetingsAnyComp")
    val previousMeetingsAnyComp: PreviousMeetingsAnyCompModel? = null
}
