/*
 * Pairs a standings group name with its team ranking rows.
 */
package com.galvimex.andbeinsports_v2.arch.entity.handball.standings

data class GroupEntity(
    val groupName: String?,
    val rankingsTypes: List<RankingsTypeEntity>?
)
