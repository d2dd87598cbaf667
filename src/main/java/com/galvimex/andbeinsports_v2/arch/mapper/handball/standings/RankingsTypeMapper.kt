/*
 * Copies a RankingModel's rank, contestant, match counts by result type, goals and points one to
 * one into a RankingsTypeEntity.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.handball.standings

import com.galvimex.andbeinsports_v2.arch.entity.handball.standings.RankingsTypeEntity
import com.galvimex.andbeinsports_v2.arch.model.handball.standings.RankingModel

class RankingsTypeMapper {
    /**
     * Positional arguments must stay in the entity's parameter order, since neighbouring counts of
     * the same type would swap silently.
     */
    fun mapFrom(rankingModel: RankingModel) = RankingsTypeEntity(
        rankingModel.rank,
        rankingModel.contestantId,
        rankingModel.contestant,
        rankingModel.matchesPlayed,
        rankingModel.matchesWon,
        rankingModel.matchesLost,
        rankingModel.matchesDrawn,
        rankingModel.matchesWonOt,
        rankingModel.matchesWonPs,
        rankingModel.matchesWonOtPs,
        rankingModel.matchesLostPs,
        rankingModel.matchesLostOtPs,
        rankingModel.goalsPro,
        rankingModel.goalsAgainst,
        rankingModel.points
    )
}
