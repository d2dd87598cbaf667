/*
 * Wraps commentary as a non-null list of MessageEntity values.
 */
package com.galvimex.andbeinsports_v2.arch.entity.commentary

data class CommentaryEntity(
        val message: List<MessageEntity>
)
