/*
 * Turns a live Match into an LSMMatchEntity. The match id gets a competition URN prefix, the
 * status text becomes an LSMMatchStatus, and both team logo URLs are built from
 * MatchHelper.TEAM_LOGO_URL.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.lsm

import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchEntity
import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchStatus
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.helper.MatchHelper
import com.galvimex.beinmaster.bo.live.Match

class OptaMatchMapper {
    companion object {
        private const val COMPETITION = "urn:perform:opta:competition:"
    }

    private fun getTeamLogo(optaId: String?): String {
        return String.format(MatchHelper.TEAM_LOGO_URL, optaId)
    }

    /**
     * Only the exact lowercase strings finished, live and halftime map to a status. Any other
     * value, including null, yields null.
     */
    private fun mapMatchStatus(matchStatus: String?): LSMMatchStatus? {
        return when (matchStatus) {
            "finished" -> LSMMatchStatus.PLAYED
            "live" -> LSMMatchStatus.LIVE
            "halftime" -> LSMMatchStatus.HALFTIME
            else -> null
        }
    }

    /**
     * A null match still yields an entity: the date and scores fall back to 0. Penalty counts are
     * always passed as 0 because this source has no penalty fields.
     */
    fun mapFrom(match: Match?): LSMMatchEntity {
        return LSMMatchEntity(
            COMPETITION + match?.beinMatchId.toString(),
            match?.utcDate ?: 0,
            match?.competitionName,
            mapMatchStatus(match?.status),
            match?.homeTeam,
            match?.awayTeam,
            match?.homeTeamScore ?: 0,
            match?.awayTeamScore ?: 0,
            0,
            0,
            getTeamLogo(match?.homeTeamOptaId),
            getTeamLogo(match?.awayTeamOptaId)
        )
    }
}
