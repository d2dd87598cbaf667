/*
 * Turns a nullable match statistics model into a MatchStatsEntity by reading match info, status,
 * scores and event lists out of its live data. Sub-objects go to five injected mappers, while the
 * score and status values are worked out here. A map from contestant id to position is built once
 * per call and shared with the goal mapper for both goals and scored penalties.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.stats

import com.galvimex.andbeinsports_v2.arch.entity.stats.MatchStatsEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.MatchDetailsModel
import com.galvimex.andbeinsports_v2.arch.model.stats.MatchStatsModel
import com.galvimex.andbeinsports_v2.arch.model.stats.PenaltyModel

class MatchStatsMapper(private val matchMapper: MatchMapper,
                       private val goalMapper: GoalMapper,
                       private val cardMapper: CardMapper,
                       private val substituteMapper: SubstituteMapper,
                       private val lineUpMapper: LineUpMapper) {

    /**
     * Removes penalty goals from the total so the regular score leaves out the shoot-out: a total
     * of 5 with 3 penalties gives "2". Callers pass 0 for missing or non-numeric text, so absent
     * data yields "0".
     */
    private fun mapScores(total: Int, penalties: Int) = (total - penalties).toString()

    /**
     * A half-time period overrides any status text. Other periods use the status string, and
     * unknown or null text maps to null.
     */
    private fun mapStatus(originStatus: String?, period: MatchDetailsModel.PeriodType?) = when {
        period == MatchDetailsModel.PeriodType.HALF_TIME -> MatchStatsEntity.MatchStatus.HALFTIME
        else -> when (originStatus) {
            "Playing" -> MatchStatsEntity.MatchStatus.PLAYING
            "Played" -> MatchStatsEntity.MatchStatus.PLAYED
            "Cancelled" -> MatchStatsEntity.MatchStatus.CANCELLED
            "Postponed" -> MatchStatsEntity.MatchStatus.POSTPONED
            "Fixture" -> MatchStatsEntity.MatchStatus.FIXTURE
            "Awarded" -> MatchStatsEntity.MatchStatus.AWARDED
            "Suspended" -> MatchStatsEntity.MatchStatus.SUSPENDED
            else -> null
        }
    }

    /**
     * A null model still yields an entity: each safe-call chain ends in null, and both scores
     * become "0".
     */
    fun mapFrom(model: MatchStatsModel?): MatchStatsEntity {
        // contestant id -> contestant position, used to attribute goals and penalties
        val contestantPositions = model?.matchInfo?.contestant?.associateBy({ it.id }, { it.position })
        // Penalties keep only SCORED outcomes. Substitutes are keyed by the player taken off, a
        // null id becomes an empty key, and a repeated key keeps the later substitution. Only the
        // first line-up is flagged true for lineUpMapper.
        return MatchStatsEntity(
                match = matchMapper.mapFrom(model?.matchInfo, model?.liveData?.matchDetailsExtra?.matchOfficials),
                matchStatus = mapStatus(model?.liveData?.matchDetails?.matchStatus, model?.liveData?.matchDetails?.period),
                period = model?.liveData?.matchDetails?.period,
                matchLengthMin = model?.liveData?.matchDetails?.matchTime,
                homeScore = mapScores(model?.liveData?.matchDetails?.scores?.total?.home?.toIntOrNull()
                        ?: 0, model?.liveData?.matchDetails?.scores?.penalties?.home?.toIntOrNull() ?: 0),
                homePenaltyScore = model?.liveData?.matchDetails?.scores?.penalties?.home,
                awayScore = mapScores(model?.liveData?.matchDetails?.scores?.total?.away?.toIntOrNull()
                        ?: 0, model?.liveData?.matchDetails?.scores?.penalties?.away?.toIntOrNull()
                        ?: 0),
                awayPenaltyScore = model?.liveData?.matchDetails?.scores?.penalties?.away,
                goals = model?.liveData?.goal?.map { goalMapper.mapFrom(it, contestantPositions) },
                penalties = model?.liveData?.penalties?.filter { it.outcome == PenaltyModel.Outcome.SCORED }?.map { goalMapper.mapFrom(it, contestantPositions) },
                cards = model?.liveData?.card?.map { cardMapper.mapFrom(it) },
                substitutes = model?.liveData?.substitute?.associateBy({ it.playerOffId.orEmpty() }, { substituteMapper.mapFrom(it) }),
                lineUps = model?.liveData?.lineUp?.mapIndexed { index, lineUp -> lineUpMapper.mapFrom(lineUp, index == 0) }
        )
    }
}
