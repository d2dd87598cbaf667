/*
 * Builds the head-to-head summary from win and draw counts parsed from strings, plus the past
 * matches mapped through the history match mapper.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.history

import com.galvimex.andbeinsports_v2.arch.entity.history.PrevMeetingsEntity
import com.galvimex.andbeinsports_v2.arch.model.history.PreviousMeetingsAnyCompModel

class PrevMeetingsMapper(private val historyMatchMapper: HistoryMatchMapper) {
    fun mapFrom(model: PreviousMeetingsAnyCompModel?): PrevMeetingsEntity {
        // Unlike match scores, a missing or non-numeric count stays null instead of 0, so "4"
        // gives 4 and "" gives null.
        val homeWins = model?.homeContestantWins?.toIntOrNull()
        val awayWins = model?.awayContestantWins?.toIntOrNull()
        val draws = model?.draws?.toIntOrNull()
        val match = model?.match?.mapTo(ArrayList()) { historyMatchMapper.mapFrom(it) }
        return PrevMeetingsEntity(
                homeWins,
                awayWins,
                draws,
                match
        )
    }
}
