/*
 * Wraps the match officials list, read from the singular JSON key "matchOfficial".
 */
package com.galvimex.andbeinsports_v2.arch.model.stats

import com.google.gson.annotations.SerializedName

class MatchDetailsExtraModel {
    @SerializedName("matchOfficial") val matchOfficials: List<MatchOfficialModel>? = null
}
