/*
 * Declares analytics calls plus default track methods that route an AnalyticsEvent by type to
 * screen, event or action. REGION events do nothing; region and language go through
 * setAppProperties instead.
 */
package com.galvimex.andbeinsports_v2.analytics_firebase.base

import android.app.Activity

interface Analytics {
    fun screen(screen: String, map: Map<String, String>? = null)
    fun screen(activity: Activity, screen: String, data: Map<String, String>)
    fun appProperties(region: String, lang: String)
    fun action(action: String, data: Map<String, String>)
    fun event(event: String, data: Map<String, String>)

    fun track(event: AnalyticsEvent) {
        when (event.type) {
            AnalyticsEvent.Type.SCREEN -> {
                // The payload goes to the overload whose map is nullable.
                screen(event.id, event.payload)
            }
            AnalyticsEvent.Type.EVENT -> {
                event(event.id, event.payload)
            }
            AnalyticsEvent.Type.ACTION -> {
                action(event.id, event.payload)
            }
            // REGION is ignored here, so tracking it sends nothing.
            AnalyticsEvent.Type.REGION -> Unit
        }
    }

    /**
     * Only SCREEN events use the activity; every other type falls back to the activity-free track.
     */
    fun track(activity: Activity, event: AnalyticsEvent) {
        when (event.type) {
            AnalyticsEvent.Type.SCREEN -> screen(activity, event.id, event.payload)
            else -> track(event)
        }
    }

    fun setAppProperties(region: String, lang: String) {
        appProperties(region, lang)
    }
}
