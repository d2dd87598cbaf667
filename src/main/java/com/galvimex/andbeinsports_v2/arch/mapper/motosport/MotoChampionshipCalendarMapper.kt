/*
 * Reduces a championship calendar model to an entity holding only the first calendar entry of the
 * first championship. Null or empty lists give an entity with a null id and a null year.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.motosport

import com.galvimex.andbeinsports_v2.arch.entity.motorsport.MotoChampionshipCalendarEntity
import com.galvimex.andbeinsports_v2.arch.model.motosport.MotorChampionshipCalendarModel

class MotoChampionshipCalendarMapper {
    fun mapFrom(championshipCalendarModel: MotorChampionshipCalendarModel): MotoChampionshipCalendarEntity {
        val calendar = championshipCalendarModel.championship?.getOrNull(0)?.championshipCalendar?.getOrNull(0)
        return MotoChampionshipCalendarEntity(
            calendar?.id,
            calendar?.championshipYear
        )
    }
}
