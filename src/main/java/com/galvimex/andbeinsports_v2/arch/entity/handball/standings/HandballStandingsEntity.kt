/*
 * Root of handball standings, with a non-null list of rounds, unlike the nullable nested fields.
 */
package com.galvimex.andbeinsports_v2.arch.entity.handball.standings

data class HandballStandingsEntity(
    val rounds: List<RoundEntity>
)
