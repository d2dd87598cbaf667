/*
 * Holds one match as an immutable value: the competition, both teams and their logos, the date,
 * the status, and the regular and penalty scores for each side.
 */
package com.galvimex.andbeinsports_v2.arch.entity.lsm

import java.io.Serializable

/**
 * Implementing Serializable lets instances be written with Java serialization. The status enum
 * serializes as well and may be null.
 */
data class LSMMatchEntity(val matchId: String?,
                          val matchDate: Long,
                          val competitionName: String?,
                          val status: LSMMatchStatus?,
                          val homeTeam: String?,
                          val awayTeam: String?,
                          val homeTeamScore: Int,
                          val awayTeamScore: Int,
                          val homePenaltyScore: Int,
                          val awayPenaltyScore: Int,
                          val homeTeamLogo: String?,
                          val awayTeamLogo: String?) : Serializable
