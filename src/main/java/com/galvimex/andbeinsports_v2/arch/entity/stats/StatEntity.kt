/*
 * Holds one statistic: fh and sh text, a StatModel type, and a value that alone can be reassigned.
 */
package com.galvimex.andbeinsports_v2.arch.entity.stats

import com.galvimex.andbeinsports_v2.arch.model.stats.StatModel

data class StatEntity(
    val fh : String?,
    val sh : String?,
    val type : StatModel.StatType?,
    var value : Float?
)
