/*
 * Turns a possibly null card model into an entity with its minute and player name, both null when
 * the model is null.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.stats

import com.galvimex.andbeinsports_v2.arch.entity.stats.CardEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.CardModel

/**
 * @package com.galvimex.andbeinsports_v2.arch.mapper.stats
 */

class CardMapper {

    fun mapFrom(model: CardModel?): CardEntity {
        return CardEntity(model?.timeMin, model?.playerName)
    }
}
