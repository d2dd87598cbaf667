/*
 * Holds a championship calendar's id and year, both nullable strings.
 */
package com.galvimex.andbeinsports_v2.arch.entity.motorsport

data class MotoChampionshipCalendarEntity(
        val id: String?,
        val championshipYear: String?
)
