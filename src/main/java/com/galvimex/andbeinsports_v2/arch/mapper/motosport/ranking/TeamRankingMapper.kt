/*
 * Maps one team standing from the feed model into an entity, copying its fields unchanged except
 * total points, which is normalised to a whole-number string.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.motosport.ranking

import com.galvimex.andbeinsports_v2.arch.entity.motorsport.ranking.TeamRankingEntity
import com.galvimex.andbeinsports_v2.arch.model.motosport.rankings.TeamRankingModel

/**
 * @package com.galvimex.andbeinsports_v2.arch.mapper.motosport.ranking
 */

class TeamRankingMapper {

    fun mapFrom(teamRanking: TeamRankingModel): TeamRankingEntity {
        // The points are truncated the same way as in the people mapper: "7.9" becomes "7", and
        // null or non-numeric text becomes "0".
        return TeamRankingEntity(
            teamRanking.team,
            teamRanking.position,
            (teamRanking.totalPoints?.toFloatOrNull()?.toInt() ?: 0).toString(),
            teamRanking.wins,
            teamRanking.podiums,
            teamRanking.racesWithPoints
        )
    }
}
