/*
 * Copies a possibly null MessageModel field by field into a MessageEntity.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.commentary

import com.galvimex.andbeinsports_v2.arch.entity.commentary.MessageEntity
import com.galvimex.andbeinsports_v2.arch.model.commentary.MessageModel

class MessageMapper {
    /**
     * A null model still produces an entity, with id "" and every other field null.
     */
    fun mapFrom(model: MessageModel?): MessageEntity = MessageEntity(
        model?.id ?: "",
        model?.comment,
        model?.minute,
        model?.period,
        model?.second,
        model?.time,
        model?.type,
        model?.playerRef1,
        model?.playerRef2
    )
}
