/*
 * Base match type that derives every AbstractSportEvent value from matchInfo and its status flags
 * from liveData, so a subclass only supplies those objects and timeline.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

import java.util.Date

abstract class AbstractMatch : AbstractSportEvent {

    abstract val matchInfo: MatchInfo?

    abstract val liveData: LiveData?

    abstract val timeline: Any?

    private var dateTimeValue: Date? = null
    private var midnightDateValue: Date? = null

    /**
     * Reads the value MatchInfo.commit() parses, so it is null when matchInfo is null or commit()
     * has not filled it.
     */
    override val dateTime get() = matchInfo?.dateTime

    override val midnightDate get() = matchInfo?.midnightDate

    override val competition: AbstractCompetition? get() = matchInfo?.competition

    override val eventId get() = matchInfo?.id

    open fun setDateTime(dateTime: Date?) {
        dateTimeValue = dateTime
    }

    open fun setMidnightDate(midnightDate: Date?) {
        midnightDateValue = midnightDate
    }

    /**
     * Any null along the chain makes all three flags false; a match without liveData is neither
     * future, live nor played.
     */
    val isFutureMatch get() = liveData?.matchDetails?.matchStatus == MatchStatus.FIXTURE

    val isLiveMatch get() = liveData?.matchDetails?.matchStatus == MatchStatus.LIVE

    val isPlayedMatch get() = liveData?.matchDetails?.matchStatus == MatchStatus.PLAYED
}
