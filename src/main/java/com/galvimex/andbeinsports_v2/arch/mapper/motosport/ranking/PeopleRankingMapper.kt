/*
 * Maps one driver standing from the feed model into an entity, copying its fields unchanged except
 * total points, which becomes a whole-number string.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.motosport.ranking

import com.galvimex.andbeinsports_v2.arch.entity.motorsport.ranking.PeopleRankingEntity
import com.galvimex.andbeinsports_v2.arch.model.motosport.rankings.PeopleRankingModel

/**
 * @package com.galvimex.andbeinsports_v2.arch.mapper.motosport.ranking
 */

class PeopleRankingMapper {

    fun mapFrom(peopleRanking: PeopleRankingModel): PeopleRankingEntity {
        // The arguments are positional, so their order must match the entity constructor. Points
        // are parsed as a float and truncated, so "12.5" becomes "12". A null or unparseable value
        // becomes "0".
        return PeopleRankingEntity(
            peopleRanking.firstName,
            peopleRanking.lastName,
            peopleRanking.team,
            peopleRanking.position,
            (peopleRanking.totalPoints?.toFloatOrNull()?.toInt() ?: 0).toString(),
            peopleRanking.wins,
            peopleRanking.runnerUp,
            peopleRanking.third,
            peopleRanking.racesWithPoints,
            peopleRanking.driverNumber
        )
    }
}
