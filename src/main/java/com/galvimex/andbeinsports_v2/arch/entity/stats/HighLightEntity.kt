/*
 * Pairs a highlight type from the stats model with its count, kept as text.
 */
package com.galvimex.andbeinsports_v2.arch.entity.stats

import com.galvimex.andbeinsports_v2.arch.model.stats.HighlightModel

data class HighLightEntity(
    val type: HighlightModel.HighlightType?,
    val count: String?
)
