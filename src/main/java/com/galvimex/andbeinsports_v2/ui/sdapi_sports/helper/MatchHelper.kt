/*
 * Date helpers for match lists. parseDate turns a matchInfo date string into a Date or null, and
 * the two grouping methods use it to bucket soccer or basketball matches by calendar day.
 * getNearestMatchPosition picks which group index a list should open at: one with a live match,
 * otherwise one with an upcoming fixture.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.helper

import com.galvimex.andbeinsports_v2.arch.model.basketball.BasketballMatch
import com.galvimex.andbeinsports_v2.arch.model.football.MatchStatus
import com.galvimex.andbeinsports_v2.arch.model.football.SoccerMatch

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MatchHelper {

    companion object {

        /**
         * String.format template with a single %s placeholder.
         */
        val TEAM_LOGO_URL = "https://storage.example/optasd_logos/%s.png"

        /**
         * Weekday and month names are always English, whatever the device locale.
         */
        fun formatDate(date: Date): String = SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.ENGLISH).format(date)

        private fun parseDate(date: String?): Date? {
            // The quoted Z is a literal that must follow the day, not a time zone, so the date is
            // read at midnight in the default zone.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'Z'", Locale.ENGLISH)

            // A null input fails the non-null assertion and, like an unparseable string, comes
            // back as null.
            return try {
                dateFormat.parse(date!!)
            } catch (e: Exception) {
                null
            }

        }


        /**
         * Example: groups [0: fixture at time 500] and [1: live match] return 1, because a live
         * match returns at once; with no live match and no fixture the result is the last index,
         * or -1 for an empty list.
         */
        fun getNearestMatchPosition(resultList: List<Pair<String, List<SoccerMatch>>>): Int {
            var nearestStageDateDiff: Long? = null
            var nearestStageMatchIndex = resultList.size - 1

            for (i in resultList.indices) {
                for (match in resultList[i].second) {
                    val matchStatus = match.liveData?.matchDetails?.matchStatus

                    if (matchStatus == MatchStatus.LIVE) {
                        return i
                    }
                    val stageStartDate = match.matchInfo?.stage?.startDateLong

                    // Once a fixture time is held, the first later match whose stage starts in the
                    // future and after that time ends the scan with the held index.
                    if (nearestStageDateDiff != null) {
                        if (stageStartDate != null && stageStartDate > System.currentTimeMillis() && stageStartDate > nearestStageDateDiff) {
                            return nearestStageMatchIndex
                        }
                    }

                    var x: Long? = null

                    match.matchInfo?.dateTime?.let {
                        x = it.time
                    }
                    val matchStageStartDate = x

                    val matchStatus2 = match.liveData?.matchDetails?.matchStatus

                    if (matchStatus2 == MatchStatus.FIXTURE) {
                        // && binds tighter than ||, so while no time is held any fixture takes the
                        // index, even one without a dateTime; after that only a strictly earlier
                        // time replaces it.
                        if (nearestStageDateDiff == null || matchStageStartDate != null && matchStageStartDate < nearestStageDateDiff) {
                            nearestStageDateDiff = matchStageStartDate
                            nearestStageMatchIndex = i
                        }
                    }
                }
            }

            return nearestStageMatchIndex
        }

        /**
         * Groups keep the order in which their days first appear, keyed by their first match's
         * date; matches with unparseable dates are dropped. Example: days A, B, A give [(A, [m1,
         * m3]), (B, [m2])].
         */
        fun sortMatchesByDate(matches: List<SoccerMatch>): List<Pair<Date, MutableList<SoccerMatch>>> {
            val sortedMatch: MutableList<Pair<Date, MutableList<SoccerMatch>>> = mutableListOf()
            val calendar1 = Calendar.getInstance()
            val calendar2 = Calendar.getInstance()
            for (soccerMatch in matches) {
                if (sortedMatch.isEmpty()) {
                    val date = parseDate(soccerMatch.matchInfo?.date)
                    if (null != date) {
                        sortedMatch.add(Pair(date, mutableListOf(soccerMatch)))
                    }
                } else {
                    val matchDate = parseDate(soccerMatch.matchInfo?.date) ?: continue

                    calendar1.time = matchDate
                    for (i in sortedMatch.indices) {
                        calendar2.time = sortedMatch[i].first
                        // Two dates share a group only when both year and day of year agree in the
                        // default time zone.
                        if (calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR] && calendar1[Calendar.DAY_OF_YEAR] == calendar2[Calendar.DAY_OF_YEAR]) {
                            sortedMatch[i].second.add(soccerMatch)
                            break
                        }
                        // Reached only when no group matched; indices was fixed before the add, so
                        // the new group is not visited in this pass.
                        if (i == sortedMatch.size - 1) {
                            sortedMatch.add(Pair(matchDate, mutableListOf(soccerMatch)))
                        }
                    }
                }
            }

            return sortedMatch
        }

        /**
         * Same day grouping as sortMatchesByDate, for basketball matches.
         */
        fun sortBasketByDate(matches: List<BasketballMatch>): List<Pair<Date, MutableList<BasketballMatch>>> {
            val sortedMatch: MutableList<Pair<Date, MutableList<BasketballMatch>>> = mutableListOf()
            val calendar1 = Calendar.getInstance()
            val calendar2 = Calendar.getInstance()
            for (basketMatch in matches) {
                if (sortedMatch.isEmpty()) {
                    val date = parseDate(basketMatch.matchInfo?.date)
                    if (null != date) {
                        sortedMatch.add(Pair(date, mutableListOf(basketMatch)))
                    }
                } else {
                    val matchDate = parseDate(basketMatch.matchInfo?.date) ?: continue

                    calendar1.time = matchDate
                    for (i in sortedMatch.indices) {
                        calendar2.time = sortedMatch[i].first
                        if (calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR] && calendar1[Calendar.DAY_OF_YEAR] == calendar2[Calendar.DAY_OF_YEAR]) {
                            sortedMatch[i].second.add(basketMatch)
                            break
                        }
                        if (i == sortedMatch.size - 1) {
                            sortedMatch.add(Pair(matchDate, mutableListOf(basketMatch)))
                        }
                    }
                }
            }

            return sortedMatch
        }
    }
}
