/*
 * Wraps a possibly null highlight model into an entity of its type and value, both null when the
 * model is null.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.stats

import com.galvimex.andbeinsports_v2.arch.entity.stats.HighLightEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.HighlightModel

/**
 * @package com.galvimex.andbeinsports_v2.arch.mapper.stats
 */

class HighlightMapper {

    fun mapFrom(model: HighlightModel?): HighLightEntity {
        return HighLightEntity(model?.type, model?.value)
    }
}
