/*
 * Builds a RaceEntity from a RaceModel. It picks a date to show, parses it to epoch milliseconds
 * and formats the winning team's logo URL.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.motosport.race

import com.galvimex.andbeinsports_v2.arch.entity.motorsport.race.RaceEntity
import com.galvimex.andbeinsports_v2.arch.model.motosport.races.RaceModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.helper.MatchHelper
import java.text.SimpleDateFormat
import java.util.Locale

class RaceMapper {
    private fun getTeamLogo(optaId: String?): String {
        return String.format(MatchHelper.TEAM_LOGO_URL, optaId)
    }

    /**
     * The pattern reads only the leading yyyy-MM-dd, and trailing text is ignored. The result is
     * midnight in the device's default time zone. Any failure, including a null date, returns
     * null.
     */
    private fun parseDate(date: String?): Long? {
        return try {
            SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date?.replace("Z", ""))?.time
        } catch (e: Exception) {
            null
        }
    }

    fun mapFrom(race: RaceModel): RaceEntity {
        return RaceEntity(
            parseDate(if (race.winningTeamId != null) race.endDate else race.startDate),
            race.winningPeople,
            race.competition?.areaName,
            race.competition?.name,
            getTeamLogo(race.winningTeamId)
        )
    }
}
