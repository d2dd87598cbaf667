/*
 * Pairs team and people standings in two non-null lists, possibly empty.
 */
package com.galvimex.andbeinsports_v2.arch.entity.motorsport.ranking

data class RankingEntity(
    val teamsRanking: List<TeamRankingEntity>,
    val peopleRanking: List<PeopleRankingEntity>
)
