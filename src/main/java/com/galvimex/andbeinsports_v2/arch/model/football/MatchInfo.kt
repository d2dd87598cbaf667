/*
 * Gson model of a fixture's descriptive data: competition, teams, stage and the raw date and time
 * strings. After deserialization commit() turns those strings into dateTime and midnightDate,
 * which equals, hashCode, compareTo and AbstractMatch all read. Teams are found by position in
 * either of two JSON shapes, a flat contestant list or a nested contestants object.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

import com.google.gson.annotations.SerializedName
import com.galvimex.andbeinsports_v2.arch.model.football.util.toMidnight
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MatchInfo : Comparable<MatchInfo> {
    @SerializedName("competition") val competition: Competition? = null
    @SerializedName("contestant") val contestant: List<Team>? = null
    @SerializedName("contestants") val contestants: Contestants? = null
    @SerializedName("date") val date: String? = null
    @SerializedName("description") val description: String? = null
    @SerializedName("id") val id: String? = null
    @SerializedName("opId") val opId: String? = null
    @SerializedName("series") val series: Series? = null
    @SerializedName("sport") val sport: Sport? = null
    @SerializedName("stage") val stage: Stage? = null
    @SerializedName("time") val time: String? = null
    @SerializedName("venue") val venue: Venue? = null
    @SerializedName("week") val week: String? = null

    /**
     * Within this class only commit() writes these; the private setters keep callers from
     * assigning them.
     */
    var dateTime: Date? = null
        private set
    var midnightDate: Date? = null
        private set

    /**
     * Builds "date time" and parses it as UTC: with time "18:30:00Z" the instant is 18:30 UTC on
     * the given day; a null time becomes "00:00:00Z", and a null date leaves both fields
     * untouched.
     */
    fun commit() {
        // Any parse error is swallowed, so a malformed string leaves dateTime and midnightDate as
        // they were.
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd'Z' HH:mm:ss'Z'", Locale.ENGLISH)
            formatter.timeZone = TimeZone.getTimeZone("UTC")

            date?.let { date ->
                dateTime = formatter.parse("$date ${time ?: "00:00:00Z"}")
                dateTime?.let {
                    // midnightDate is derived from the parsed epoch milliseconds only when parsing
                    // produced a non-null date.
                    midnightDate = it.time.toMidnight()
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Looks in the flat contestant list first; if that is null or has no HOME entry, the elvis
     * falls back to contestants.contestant.
     */
    val homeTeam: Team? get() {
        return contestant?.firstOrNull {
            it.position == TeamPositionType.HOME
        } ?: contestants?.contestant?.firstOrNull {
            it.position == TeamPositionType.HOME
        }
    }

    /**
     * Same two-source lookup as homeTeam, matching AWAY.
     */
    val awayTeam: Team? get() {
        return contestant?.firstOrNull {
            it.position == TeamPositionType.AWAY
        } ?: contestants?.contestant?.firstOrNull {
            it.position == TeamPositionType.AWAY
        }
    }

    /**
     * Returns -1 when week is null (the !! throws and the catch absorbs it) or not a plain
     * integer, so "12" gives 12 and "12a" gives -1.
     */
    val intWeek: Int
        get() {
            return try {
                week!!.toInt()
            } catch (e: Exception) {
                -1
            }
        }

    /**
     * Equality uses id and dateTime only, so the same id before and after a successful commit()
     * compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MatchInfo

        if (id != other.id) return false
        if (dateTime != other.dateTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (dateTime?.hashCode() ?: 0)
        return result
    }

    /**
     * A null dateTime is replaced by a fresh Date(), so an uncommitted info sorts as if it took
     * place at the moment of comparison.
     */
    override fun compareTo(other: MatchInfo) = (dateTime ?: Date()).compareTo(other.dateTime ?: Date())

    class Competition : AbstractCompetition {
        @SerializedName("competitionCode") val competitionCode: String? = null
        @SerializedName("id") override val id: String? = null
        @SerializedName("name") override val name: String? = null
        @SerializedName("opId") val opId: String? = null
    }

    class Stage {
        @SerializedName("endDate") val endDate: String? = null
        @SerializedName("formatId") val formatId: String? = null
        @SerializedName("id") val id: String? = null
        @SerializedName("name") val name: String? = null
        @SerializedName("startDate") val startDate: String? = null

        /**
         * Parses endDate in the device's default time zone, unlike commit(), which uses UTC; any
         * exception gives 0L.
         */
        val endDateLong: Long
            get() {
                return try {
                    SimpleDateFormat("yyyy-MM-dd'Z'", Locale.ENGLISH).parse(endDate).time
                } catch (e: Exception) {
                    0L
                }
            }

        /**
         * Same parsing as endDateLong, applied to startDate, with 0L on any failure.
         */
        val startDateLong: Long
            get() {
                return try {
                    val formatter = SimpleDateFormat("yyyy-MM-dd'Z'", Locale.ENGLISH)
                    formatter.parse(startDate).time
                } catch (e: Exception) {
                    0L
                }
            }
    }

    class Team {
        @SerializedName("code") val code: String? = null
        @SerializedName("id") val id: String? = null
        @SerializedName("name") val name: String? = null
        @SerializedName("officialName") val officialName: String? = null
        @SerializedName("opId") val opId: String? = null
        @SerializedName("position") val position: TeamPositionType? = null
        @SerializedName("shortName") val shortName: String? = null

        val isHome: Boolean
            get() = position == TeamPositionType.HOME
    }

    /**
     * Wrapper for the nested JSON form that homeTeam and awayTeam fall back to.
     */
    class Contestants {
        @SerializedName("contestant") var contestant: List<Team>? = null
    }
}
