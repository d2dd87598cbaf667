/*
 * Flattens match stats into the match-center header entity, copying status, period, length, teams,
 * goals and penalties unchanged and turning the four score strings into integers.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.header

import com.galvimex.andbeinsports_v2.arch.entity.matchcenterheader.MatchCenterHeaderEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.MatchStatsEntity

class HeaderMapper {

    fun mapFrom(matchStats: MatchStatsEntity): MatchCenterHeaderEntity {
        val matchStatus = matchStats.matchStatus
        val period = matchStats.period
        val timeMin = matchStats.matchLengthMin
        // Both teams are null when the stats carry no match.
        val homeContestant = matchStats.match?.homeTeam
        val awayContestant = matchStats.match?.awayTeam

        // A null or non-numeric score string becomes 0, so "2" gives 2 while "" or "2a" gives 0.
        val homeScore = matchStats.homeScore?.toIntOrNull() ?: 0
        val awayScore = matchStats.awayScore?.toIntOrNull() ?: 0

        val homePenaltyScore = matchStats.homePenaltyScore?.toIntOrNull() ?: 0
        val awayPenaltyScore = matchStats.awayPenaltyScore?.toIntOrNull() ?: 0

        val goalsList = matchStats.goals
        val penaltiesList = matchStats.penalties

        return MatchCenterHeaderEntity(
                matchStatus,
                period,
                timeMin,
                homeContestant,
                awayContestant,
                homeScore,
                awayScore,
                homePenaltyScore,
                awayPenaltyScore,
                goalsList,
                penaltiesList
        )
    }

}
