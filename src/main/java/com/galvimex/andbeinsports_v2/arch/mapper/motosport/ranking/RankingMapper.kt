/*
 * Builds the rankings entity by passing each team row and each people row of the championship
 * calendar through the two injected row mappers.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.motosport.ranking

import com.galvimex.andbeinsports_v2.arch.entity.motorsport.ranking.RankingEntity
import com.galvimex.andbeinsports_v2.arch.model.motosport.rankings.RankingsModel

/**
 * @package com.galvimex.andbeinsports_v2.arch.mapper.motosport.ranking
 */

class RankingMapper(private val teamRankingMapper: TeamRankingMapper, private val peopleRankingMapper: PeopleRankingMapper) {

    fun mapFrom(ranking: RankingsModel): RankingEntity {
        // A missing calendar or a missing list gives an empty list instead of null, so both
        // rankings always come back non-null.
        return RankingEntity(
            teamsRanking = ranking.championshipCalendar?.teamRanking?.map { teamRankingMapper.mapFrom(it) } ?: emptyList(),
            peopleRanking = ranking.championshipCalendar?.peopleRanking?.map { peopleRankingMapper.mapFrom(it) } ?: emptyList()
        )
    }
}
