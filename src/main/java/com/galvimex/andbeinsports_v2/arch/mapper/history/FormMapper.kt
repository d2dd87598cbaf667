/*
 * Converts one form record into its entity, mapping each listed match through the history match
 * mapper.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.history

import com.galvimex.andbeinsports_v2.arch.entity.history.FormEntity
import com.galvimex.andbeinsports_v2.arch.model.history.FormModel

class FormMapper (
    private val historyMatchMapper: HistoryMatchMapper
){
    /**
     * A null model gives an entity whose three fields are all null; mapTo builds a new list in
     * source order.
     */
    fun mapFrom(model: FormModel?): FormEntity =
            FormEntity(
                    model?.contestantId,
                    model?.lastSix,
                    model?.match?.mapTo(ArrayList()) { historyMatchMapper.mapFrom(it) }
            )
}
