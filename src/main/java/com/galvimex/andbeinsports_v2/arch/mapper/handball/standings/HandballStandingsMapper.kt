/*
 * Turns a standings model into a HandballStandingsEntity by mapping every round with RoundMapper.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.handball.standings

import com.galvimex.andbeinsports_v2.arch.entity.handball.standings.HandballStandingsEntity
import com.galvimex.andbeinsports_v2.arch.model.handball.standings.HandballStandingsModel

class HandballStandingsMapper(private val roundMapper: RoundMapper) {
    /**
     * A null rounds wrapper or round list gives emptyList(); null elements are still passed to
     * RoundMapper, which accepts them.
     */
    fun mapFrom(handballStandingsModel: HandballStandingsModel): HandballStandingsEntity =
        HandballStandingsEntity(handballStandingsModel.rounds?.round?.map { roundMapper.mapFrom(it) } ?: emptyList()
        )
}
