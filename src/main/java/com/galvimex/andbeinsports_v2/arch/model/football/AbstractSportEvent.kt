/*
 * Common view of a dated event, implemented by AbstractMatch through its matchInfo.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

import java.util.Date

interface AbstractSportEvent {
    val eventId: String?
    val dateTime: Date?
    val midnightDate: Date?
    val competition: AbstractCompetition?
}
