/*
 * Turns a past-match model into an entity: the date becomes epoch milliseconds or null, each team
 * gets a logo string from a shared template, scores become integers defaulting to 0, and goals go
 * through the goal mapper.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.history

import com.galvimex.andbeinsports_v2.arch.entity.history.HistoryMatchEntity
import com.galvimex.andbeinsports_v2.arch.model.history.HistoryMatchModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.helper.MatchHelper
import java.text.SimpleDateFormat
import java.util.Locale

class HistoryMatchMapper(
        private val goalMapper: HistoryGoalMapper
) {
    /**
     * The id is formatted into the template even when null, so the logo is always a string.
     */
    private fun getTeamLogo(contestantId: String?) = "${String.format(MatchHelper.TEAM_LOGO_URL, contestantId)}"

    // Any parse failure (including a missing date) yields null
    private fun parseDate(date: String?) = try {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // Any Z is dropped and parse reads only the leading year-month-day, ignoring trailing time
        // text and using midnight in the default time zone; a null date throws and is caught.
        val dateF = formatter.parse(date?.replace("Z", ""))
        dateF.time
    } catch (e: Exception) {
        null
    }

    /**
     * A null model yields null ids, names, date and goals, zero scores and logos built from null
     * ids.
     */
    fun mapFrom(model: HistoryMatchModel?): HistoryMatchEntity =
            HistoryMatchEntity(
                    model?.id,
                    parseDate(model?.date),
                    model?.contestants?.homeContestantId,
                    model?.contestants?.homeContestantName,
                    model?.contestants?.homeContestantOfficialName,
                    getTeamLogo(model?.contestants?.homeContestantId),
                    model?.contestants?.awayContestantId,
                    model?.contestants?.awayContestantName,
                    model?.contestants?.awayContestantOfficialName,
                    getTeamLogo(model?.contestants?.awayContestantId),
                    model?.contestants?.homeScore?.toIntOrNull() ?: 0,
                    model?.contestants?.awayScore?.toIntOrNull() ?: 0,
                    model?.goal?.mapTo(ArrayList()) { goalMapper.mapFrom(it) }
            )
}
