/*
 * Wraps a JSON "group" array so that a round can hold several lists of groups.
 */
package com.galvimex.andbeinsports_v2.arch.model.handball.standings

import com.google.gson.annotations.SerializedName

class GroupsModel {
    @SerializedName("group")
    val group: List<GroupModel>? = null
}
