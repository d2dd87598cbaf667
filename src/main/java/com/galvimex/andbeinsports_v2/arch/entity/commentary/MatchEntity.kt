/*
 * Describes a match: id is non-null, while date, time, referee names, both teams, stadium and
 * competition may each be null.
 */
package com.galvimex.andbeinsports_v2.arch.entity.commentary

data class MatchEntity(
        val id: String,
        val date: Long?,
        val time: String?,
        val refereeFirstName: String?,
        val refereeLastName: String?,
        val homeTeam: TeamEntity?,
        val awayTeam: TeamEntity?,
        val stadium: String?,
        val competitionName: String?
)
