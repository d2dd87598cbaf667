/*
 * Maps a round to a RoundEntity with its name, its groups and its overall table.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.handball.standings

import com.galvimex.andbeinsports_v2.arch.entity.handball.standings.RoundEntity
import com.galvimex.andbeinsports_v2.arch.model.handball.standings.RankingsTypeModel
import com.galvimex.andbeinsports_v2.arch.model.handball.standings.RoundModel

class RoundMapper(private val groupMapper: GroupMapper, private val rankingsTypeMapper: RankingsTypeMapper) {
    /**
     * A null model gives an entity with all three fields null.
     */
    fun mapFrom(model: RoundModel?): RoundEntity = RoundEntity(
        model?.name,
        model?.groups?.firstOrNull()?.group?.map { groupMapper.mapFrom(it) },
        model?.rankingsType?.find { it.type == RankingsTypeModel.RankingType.TOTAL }?.ranking?.map { rankingsTypeMapper.mapFrom(it) }
    )
}
