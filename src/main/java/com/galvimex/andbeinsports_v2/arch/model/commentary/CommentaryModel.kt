/*
 * Gson model wrapping the "message" array as a nullable list of MessageModel.
 */
package com.galvimex.andbeinsports_v2.arch.model.commentary

import com.google.gson.annotations.SerializedName

class CommentaryModel {
    @SerializedName("message") val messageList: List<MessageModel>? = null
}
