/*
 * Assembles the history entity from previous meetings and the first two form records, each built
 * by its own mapper.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.history

import com.galvimex.andbeinsports_v2.arch.entity.history.HistoryEntity
import com.galvimex.andbeinsports_v2.arch.model.history.HistoryModel

class HistoryMapper(
        private val formMapper: FormMapper,
        private val prevMeetingsMapper: PrevMeetingsMapper
) {
    /**
     * getOrNull avoids an index error, and a missing form entry still yields an all-null form
     * entity.
     */
    fun mapFrom(history: HistoryModel) =
            HistoryEntity(
                    prevMeetingsMapper.mapFrom(history.previousMeetingsAnyComp),
                    formMapper.mapFrom(history.formAnyComp?.getOrNull(0)),
                    formMapper.mapFrom(history.formAnyComp?.getOrNull(1))
            )
}
