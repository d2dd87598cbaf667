/*
 * Holds one person's standing; every figure, including position and points, is a nullable String,
 * so numeric ordering needs parsing.
 */
package com.galvimex.andbeinsports_v2.arch.entity.motorsport.ranking

data class PeopleRankingEntity(
        val firstName: String?,
        val lastName: String?,
        val team: String?,
        val position: String?,
        val totalPoints: String?,
        val wins: String?,
        val runnerUp: String?,
        val third: String?,
        val racesWithPoints: String?,
        val driverNumber: String?
)
