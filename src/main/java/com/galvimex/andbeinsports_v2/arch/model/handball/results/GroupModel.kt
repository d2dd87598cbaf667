/*
 * Maps the JSON group key text onto groupName, which stays null when absent.
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.results

import com.google.gson.annotations.SerializedName

class GroupModel {
    @SerializedName("text")
    val groupName: String? = null
}
