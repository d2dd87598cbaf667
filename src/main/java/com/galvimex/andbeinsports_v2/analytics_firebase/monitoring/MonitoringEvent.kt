/*
 * Turns an Event and a string payload into EVENT-type AnalyticsEvent records; the two favorites
 * objects tag their shared Event constant with the button type when first initialized.
 */
package com.galvimex.andbeinsports_v2.analytics_firebase.monitoring

import com.galvimex.andbeinsports_v2.analytics_firebase.base.AnalyticsEvent

sealed class MonitoringEvent(private var event: Event, private var payload: Map<String, String> = emptyMap()) {

    companion object {
        private const val TYPE_BUTTON = "button"
        private const val TYPE_NOTIFICATION = "notification"
    }

    object ClickAddFavorites : MonitoringEvent(Event.ADD_FAVORITES.also { it.addType(TYPE_BUTTON)})
    object ClickRemoveFavorites : MonitoringEvent(Event.REMOVE_FAVORITES.also { it.addType(TYPE_BUTTON) })

    /**
     * Fills the shared PlayerAction.ACTION, stores its payload on this object, then serializes
     * under this object's own event name; the payload stays for later serialize calls.
     */
    fun getClickPlayer(action: String, url: String, videoId: String): AnalyticsEvent {
        PlayerAction.ACTION.also {
            it.addAction(action)
            it.addUrl(url)
            it.addVideoId(videoId)
            payload = it.getPayload()
        }
        return serialize()
    }

    fun serialize(): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEvent.Type.EVENT, event.toString(), payload)
    }

}
