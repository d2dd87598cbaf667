/*
 * One team's row in a standings table, with every value kept as a nullable string.
 */
package com.galvimex.andbeinsports_v2.arch.entity.handball.standings

/**
 * Points, goals and the win and loss counts are strings, so any sorting or arithmetic must parse
 * them first.
 */
data class RankingsTypeEntity(
    val rank: String?,
    val teamId: String?,
    val teamName: String?,
    val played: String?,
    val won: String?,
    val lost: String?,
    val drawn: String?,
    val wonOt: String?,
    val wonPs: String?,
    val wonOtPs: String?,
    val lostPs: String?,
    val lostOtPs: String?,
    val goalsPro: String?,
    val goalsAgainst: String?,
    val points: String?
)
