/*
 * Copies a nullable stat model into a StatEntity and parses its value text into a Float.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.stats

import com.galvimex.andbeinsports_v2.arch.entity.stats.StatEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.StatModel

class StatMapper {

    /**
     * Missing or unparseable value text gives a null value instead of throwing.
     */
    fun mapFrom(model: StatModel?) = StatEntity(
            fh = model?.fh,
            sh = model?.sh,
            type = model?.type,
            value = model?.value?.toFloatOrNull()
    )
}
