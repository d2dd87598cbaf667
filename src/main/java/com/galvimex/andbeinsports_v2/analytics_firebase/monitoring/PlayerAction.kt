/*
 * Holds player action, url and video id on one shared constant and builds an analytics payload map
 * from them.
 */
package com.galvimex.andbeinsports_v2.analytics_firebase.monitoring

enum class PlayerAction {

    ACTION;

    private var action: String? = null
    private var url: String? = null
    private var videoId: String? = null

    fun addAction(action: String){
        this.action = action
    }

    fun addUrl(url: String){
        this.url = url
    }

    fun addVideoId(videoId: String){
        this.videoId = videoId
    }

    /**
     * Adds keys only for fields that were set; nothing resets them, so earlier values carry over.
     * After only addAction("play"): {action=play}.
     */
    fun getPayload(): Map<String, String> {
        val payload = HashMap<String, String>()
        action?.let {
            payload.put("action", it)
        }
        url?.let {
            payload.put("url", it)
        }
        videoId?.let {
            payload.put("videoId", it)
        }
        return payload
    }
}
