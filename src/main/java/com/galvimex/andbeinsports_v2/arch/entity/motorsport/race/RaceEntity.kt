/*
 * Holds one race's date as a nullable Long, plus nullable strings.
 */
package com.galvimex.andbeinsports_v2.arch.entity.motorsport.race

data class RaceEntity(
    val date: Long?,
    val winner:String?,
    val country: String?,
    val compName: String?,
    val teamLogo: String?
)
