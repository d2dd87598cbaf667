/*
 * Flattens one handball MatchModel into a HandballResultsEntity of status, schedule, round, group,
 * team and score fields. The home and away helpers each search the contestant list on their own,
 * matching by PositionType, so every missing link yields null rather than an error.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.handball.results

import com.galvimex.andbeinsports_v2.arch.entity.handball.results.HandballResultsEntity
import com.galvimex.andbeinsports_v2.arch.model.handball.results.ContestantModel
import com.galvimex.andbeinsports_v2.arch.model.handball.results.MatchModel

class HandBallResultsMapper {
    /**
     * Arguments are positional, so their order must match the HandballResultsEntity constructor;
     * swapping two String? values would still compile.
     */
    fun mapFrom(matchModel: MatchModel) = HandballResultsEntity(
        matchModel.liveData?.matchDetails?.matchStatus,
        matchModel.matchInfo?.date,
        matchModel.matchInfo?.time,
        matchModel.matchInfo?.round?.name,
        matchModel.matchInfo?.round?.type,
        matchModel.matchInfo?.group?.groupName,
        matchHometeam(matchModel),
        matchAwayteam(matchModel),
        matchHometeamId(matchModel),
        matchAwayteamId(matchModel),
        matchHometeamScore(matchModel),
        matchAwayteamScore(matchModel)
    )

    /**
     * find returns the first contestant marked HOME; with none, or with a null list, the result is
     * null.
     */
    private fun matchHometeam(matchModel: MatchModel?): String? =
        matchModel?.matchInfo?.contestant?.find { it.position == ContestantModel.PositionType.HOME }?.name

    private fun matchAwayteam(matchModel: MatchModel?): String? =
        matchModel?.matchInfo?.contestant?.find { it.position == ContestantModel.PositionType.AWAY }?.name

    /**
     * Repeats the HOME search rather than reusing matchHometeam, so a list with two HOME entries
     * still gives a name and id from the same first match.
     */
    private fun matchHometeamId(matchModel: MatchModel?): String? =
        matchModel?.matchInfo?.contestant?.find { it.position == ContestantModel.PositionType.HOME }?.id

    private fun matchAwayteamId(matchModel: MatchModel?): String? =
        matchModel?.matchInfo?.contestant?.find { it.position == ContestantModel.PositionType.AWAY }?.id

    /**
     * Only the final score is read; with no final block, such as a match without a final score,
     * both score fields are null.
     */
    private fun matchHometeamScore(matchModel: MatchModel?): String? =
        matchModel?.liveData?.matchDetails?.scores?.final?.home

    private fun matchAwayteamScore(matchModel: MatchModel?): String? =
        matchModel?.liveData?.matchDetails?.scores?.final?.away
}
