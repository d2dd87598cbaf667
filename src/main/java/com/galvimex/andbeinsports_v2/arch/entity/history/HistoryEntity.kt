/*
 * Bundles previous meetings with home and away form; each part nullable.
 */
package com.galvimex.andbeinsports_v2.arch.entity.history

data class HistoryEntity(
    val prevMeetingsEntity: PrevMeetingsEntity?,
    val homeTeamForm: FormEntity?,
    val awayTeamForm: FormEntity?
)
