/*
 * Builds a match entity from the match info and the officials list. The first two contestants
 * become the home and away teams. The main referee is chosen from the officials. The date text is
 * turned into epoch milliseconds, or null when it cannot be parsed.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.stats

import com.galvimex.andbeinsports_v2.arch.entity.commentary.MatchEntity
import com.galvimex.andbeinsports_v2.arch.mapper.commentary.TeamMapper
import com.galvimex.andbeinsports_v2.arch.model.stats.MatchInfoModel
import com.galvimex.andbeinsports_v2.arch.model.stats.MatchOfficialModel

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * @package com.galvimex.andbeinsports_v2.arch.mapper.stats
 */

class MatchMapper(private val teamMapper: TeamMapper) {

    /**
     * Contestant order decides the sides: index 0 is home and index 1 is away. When a contestant
     * is missing, the team mapper receives null.
     */
    fun mapFrom(model: MatchInfoModel?, officials: List<MatchOfficialModel>?): MatchEntity {
        val official = getReferee(officials)
        return MatchEntity(
            id = model?.id.orEmpty(),
            date = parseDate(model?.date),
            time = model?.time,
            refereeFirstName = official?.firstName,
            refereeLastName = official?.lastName,
            homeTeam = teamMapper.mapFrom(model?.contestant?.getOrNull(0)),
            awayTeam = teamMapper.mapFrom(model?.contestant?.getOrNull(1)),
            stadium = model?.venue?.shortName,
            competitionName = model?.competition?.name
        )
    }

    private fun getReferee(officials: List<MatchOfficialModel>?): MatchOfficialModel? {
        // The first official whose type is "Main", ignoring case, is used. If there is none, or
        // the list is null, both referee names are null.
        return officials?.find { it.type?.equals("Main", ignoreCase = true) == true }
    }

    /**
     * Only the year-month-day part is read, in the default time zone, so the result is midnight of
     * that day. A trailing Z is removed first.
     */
    private fun parseDate(date: String?): Long? {
        return try {
            val f =
                SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            f.parse(
                date?.replace(
                    /*
                    * remove the Z char in date
                    * */
                    "Z",
                    ""
                )
            ).time
        } catch (e: Exception) {
            // A null date makes parse throw, and text that cannot be parsed throws too. Both cases
            // end here and give null.
            null
        }
    }

}
