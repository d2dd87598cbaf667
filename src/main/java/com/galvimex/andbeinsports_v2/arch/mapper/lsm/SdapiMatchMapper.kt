/*
 * Turns a SoccerMatch into an LSMMatchEntity by reading nested live data defensively. Every
 * missing level falls back to null or 0. The status mapping gives halftime priority, and the
 * scores are split into regular and penalty parts.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.lsm

import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchEntity
import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchStatus
import com.galvimex.andbeinsports_v2.arch.model.football.MatchStatus
import com.galvimex.andbeinsports_v2.arch.model.football.SoccerMatch
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.helper.MatchHelper

class SdapiMatchMapper {
    private fun getTeamLogo(optaId: String?): String {
        return String.format(MatchHelper.TEAM_LOGO_URL, optaId)
    }

    /**
     * periodId 10 is tested first, so a match reported as LIVE during that period becomes
     * HALFTIME. Unmatched statuses return null.
     */
    private fun mapMatchStatus(matchStatus: MatchStatus?, periodId: Int?): LSMMatchStatus? {
        return when {
            periodId == 10 -> LSMMatchStatus.HALFTIME
            matchStatus == MatchStatus.PLAYED -> LSMMatchStatus.PLAYED
            matchStatus == MatchStatus.LIVE -> LSMMatchStatus.LIVE
            else -> null
        }
    }

    /**
     * The eventId is passed through unchanged, unlike the URN-prefixed id built by
     * OptaMatchMapper.
     */
    fun mapFrom(match: SoccerMatch?): LSMMatchEntity {
        // The total score includes shootout goals, so the penalties are subtracted from it. For
        // example, a home total of 5 with 4 penalties gives a regular score of 1 and a penalty
        // score of 4.
        val homePenalties = match?.liveData?.matchDetails?.scores?.pen?.home ?: 0
        val awayPenalties = match?.liveData?.matchDetails?.scores?.pen?.away ?: 0
        return LSMMatchEntity(
            match?.eventId,
            match?.dateTime?.time ?: 0,
            match?.matchInfo?.competition?.name,
            mapMatchStatus(match?.liveData?.matchDetails?.matchStatus, match?.liveData?.matchDetails?.periodId),
            match?.matchInfo?.homeTeam?.name,
            match?.matchInfo?.awayTeam?.name,
            (match?.liveData?.matchDetails?.scores?.total?.home ?: 0) - homePenalties,
            (match?.liveData?.matchDetails?.scores?.total?.away ?: 0) - awayPenalties,
            homePenalties,
            awayPenalties,
            getTeamLogo(match?.matchInfo?.homeTeam?.id),
            getTeamLogo(match?.matchInfo?.awayTeam?.id)
        )
    }
}
