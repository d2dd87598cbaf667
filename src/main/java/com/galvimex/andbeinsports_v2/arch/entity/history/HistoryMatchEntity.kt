/*
 * Immutable record of one match, used by the form and previous-meetings lists. Both logos and both
 * scores are non-null, and every other field may be null.
 */
package com.galvimex.andbeinsports_v2.arch.entity.history

data class HistoryMatchEntity(
    val id: String?,
    val date: Long?,
    val homeTeamId: String?,
    val homeTeamName: String?,
    val homeTeamOfficialName: String?,
    val homeLogo: String,
    val awayTeamId: String?,
    val awayTeamName: String?,
    val awayTeamOfficialName: String?,
    val awayTeamLogo: String,
    val homeScore: Int,
    val awayScore: Int,
    val goals: List<GoalEntity>?
)
