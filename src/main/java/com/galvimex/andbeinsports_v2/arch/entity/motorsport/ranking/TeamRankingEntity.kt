/*
 * Holds one team's standing as nullable strings, counting podiums instead of runner-up and third
 * places.
 */
package com.galvimex.andbeinsports_v2.arch.entity.motorsport.ranking

data class TeamRankingEntity(
        val team: String?,
        val position: String?,
        val totalPoints: String?,
        val wins: String?,
        val podiums: String?,
        val racesWithPoints: String?
)
