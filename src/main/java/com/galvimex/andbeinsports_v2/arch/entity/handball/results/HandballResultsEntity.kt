/*
 * Holds one handball match result as flat nullable fields, reusing the status type nested in
 * MatchDetailsModel, while date, time, team ids and scores stay plain strings.
 */
package com.galvimex.andbeinsports_v2.arch.entity.handball.results

import com.galvimex.andbeinsports_v2.arch.model.handball.results.MatchDetailsModel

/**
 * Every field may be null, so callers must handle a missing score or team.
 */
data class HandballResultsEntity(
        val matchStatus: MatchDetailsModel.MatchStatusType?,
        val matchDate: String?,
        val matchTime: String?,
        val roundName: String?,
        val roundType: String?,
        val groupName: String?,
        val homeTeamName: String?,
        val awayTeamName: String?,
        val homeTeamId: String?,
        val awayTeamId: String?,
        val homeTeamScore: String?,
        val awayTeamScore: String?
)
