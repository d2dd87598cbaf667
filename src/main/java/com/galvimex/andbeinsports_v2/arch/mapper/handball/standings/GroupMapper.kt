/*
 * Maps one standings group to a GroupEntity, keeping its name and only the first rankings-type
 * entry's rankings.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.handball.standings

import com.galvimex.andbeinsports_v2.arch.entity.handball.standings.GroupEntity
import com.galvimex.andbeinsports_v2.arch.model.handball.standings.GroupModel

class GroupMapper(private val rankingsTypeMapper: RankingsTypeMapper) {
    fun mapFrom(groupModel: GroupModel): GroupEntity = GroupEntity(
        groupModel.name,
        groupModel.rankingsType?.firstOrNull()?.ranking?.map { rankingsTypeMapper.mapFrom(it) }
    )
}
