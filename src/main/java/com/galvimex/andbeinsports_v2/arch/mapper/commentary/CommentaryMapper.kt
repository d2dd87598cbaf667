/*
 * Converts a commentary model into a CommentaryEntity by passing each message through
 * MessageMapper, so a missing message list yields an entity with no messages.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.commentary

import com.galvimex.andbeinsports_v2.arch.entity.commentary.CommentaryEntity
import com.galvimex.andbeinsports_v2.arch.model.commentary.CommentaryModel

class CommentaryMapper(private val messageMapper: MessageMapper) {
    /**
     * A null messageList becomes emptyList(), so the entity never receives null.
     */
    fun mapFrom(commentaryModel: CommentaryModel): CommentaryEntity = CommentaryEntity(
        commentaryModel.messageList?.map { messageMapper.mapFrom(it) } ?: emptyList()
    )
}
