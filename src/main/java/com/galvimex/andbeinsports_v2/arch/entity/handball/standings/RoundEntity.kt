/*
 * A round carries optional groups, each with its own rankings, and its own optional ranking list
 * beside them.
 */
package com.galvimex.andbeinsports_v2.arch.entity.handball.standings

data class RoundEntity(
    val roundName: String?,
    val groups: List<GroupEntity>?,
    val rankingsTypes: List<RankingsTypeEntity>?
)
