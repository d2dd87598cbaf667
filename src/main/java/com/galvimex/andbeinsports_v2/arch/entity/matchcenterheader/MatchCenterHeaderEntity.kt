/*
 * Gathers what a match-centre header shows into one immutable value: the status, period and
 * minutes, both teams, the regular and penalty scores, and the goal and penalty lists.
 */
package com.galvimex.andbeinsports_v2.arch.entity.matchcenterheader

import com.galvimex.andbeinsports_v2.arch.entity.commentary.TeamEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.GoalEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.MatchStatsEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.MatchDetailsModel

/**
 * Every reference field is nullable, including minutes, which is kept as a String. The four scores
 * are plain Ints and never null. Unlike LSMMatchEntity, this class does not implement
 * Serializable.
 */
data class MatchCenterHeaderEntity(
        val matchStatus: MatchStatsEntity.MatchStatus?,
        val period: MatchDetailsModel.PeriodType?,
        val minutes: String?,
        val homeTeam: TeamEntity?,
        val awayTeam: TeamEntity?,
        val homeScore: Int,
        val awayScore: Int,
        val homePenaltyScore: Int,
        val awayPenaltyScore: Int,
        val goals: List<GoalEntity>?,
        val penalties: List<GoalEntity>?
)
