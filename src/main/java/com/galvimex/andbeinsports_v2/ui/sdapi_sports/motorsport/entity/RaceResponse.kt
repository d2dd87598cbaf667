/*
 * Holds a championship year, which may be null, together with its mapped races.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.entity

import com.galvimex.andbeinsports_v2.arch.entity.motorsport.race.RaceEntity

data class RaceResponse(
    val championshipYear: String?,
    val races: List<RaceEntity>
)
