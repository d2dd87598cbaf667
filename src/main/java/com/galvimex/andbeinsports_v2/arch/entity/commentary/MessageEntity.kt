/*
 * Holds one commentary message: only id is non-null, and type reuses the MessageType declared in
 * MessageModel.
 */
package com.galvimex.andbeinsports_v2.arch.entity.commentary

import com.galvimex.andbeinsports_v2.arch.model.commentary.MessageModel

data class MessageEntity(
        val id: String,
        val comment: String?,
        val minute: String?,
        val period: String?,
        val second: String?,
        val time: String?,
        val type: MessageModel.MessageType?,
        val playerRef1: String?,
        val playerRef2: String?
)
