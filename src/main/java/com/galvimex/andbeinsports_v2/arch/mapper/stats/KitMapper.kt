/*
 * Copies a possibly null kit model's id, first colour and type into a kit entity, with nulls when
 * the model is null.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.stats

import com.galvimex.andbeinsports_v2.arch.entity.stats.KitEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.KitModel

/**
 * @package com.galvimex.andbeinsports_v2.arch.mapper.stats
 */

class KitMapper {

    fun mapFrom(model: KitModel?): KitEntity {
        return KitEntity(model?.id, model?.colour1, model?.type)
    }
}
