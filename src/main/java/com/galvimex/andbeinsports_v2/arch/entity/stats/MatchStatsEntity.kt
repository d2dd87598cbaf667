/*
 * Gathers a match's stats view: the match, status, period and length, regular and penalty scores
 * kept apart, goal, penalty and card events, substitutes and line-ups.
 */
package com.galvimex.andbeinsports_v2.arch.entity.stats

import com.galvimex.andbeinsports_v2.arch.entity.commentary.MatchEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.MatchDetailsModel

data class MatchStatsEntity(

    val match: MatchEntity?,
    val matchStatus: MatchStatus?,
    val period: MatchDetailsModel.PeriodType?,
    val matchLengthMin: String?,

    val homeScore: String?,
    val homePenaltyScore: String?,
    val awayScore: String?,
    val awayPenaltyScore: String?,

    val goals: List<GoalEntity>?,
    val penalties: List<GoalEntity>?,
    val cards: List<CardEntity>?,
    val substitutes: Map<String, SubstituteEntity>?,

    val lineUps: List<LineUpEntity>?
) {
    /**
     * HALFTIME is a status of its own here, listed beside PLAYING rather than nested under it.
     */
    enum class MatchStatus {
        FIXTURE, PLAYING, PLAYED, CANCELLED, POSTPONED, SUSPENDED, AWARDED, HALFTIME
    }
}
