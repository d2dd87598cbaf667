/*
 * Groups one line-up's players, its stats keyed by stat type, and its kit.
 */
package com.galvimex.andbeinsports_v2.arch.entity.stats

import com.galvimex.andbeinsports_v2.arch.model.stats.StatModel

data class LineUpEntity(
    val players: List<PlayerEntity>?,
    val stats: Map<StatModel.StatType?, StatEntity>?,
    val kit: KitEntity?
)
