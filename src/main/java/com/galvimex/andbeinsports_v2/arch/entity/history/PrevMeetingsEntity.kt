/*
 * Nullable win and draw counts, held alongside a nullable match list.
 */
package com.galvimex.andbeinsports_v2.arch.entity.history

data class PrevMeetingsEntity (
    val homeTeamWinsCount: Int?,
    val awayTeamWinsCount: Int?,
    val drawsCount: Int?,
    val matches: List<HistoryMatchEntity>?
)
