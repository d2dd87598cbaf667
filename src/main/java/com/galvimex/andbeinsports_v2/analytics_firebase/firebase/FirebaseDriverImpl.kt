/*
 * Sends analytics calls to Firebase Analytics: region and language become user properties, events
 * carry their payload as a string Bundle, and screens with an activity use setCurrentScreen.
 * Screens without an activity are logged as events named after the screen.
 */
package com.galvimex.andbeinsports_v2.analytics_firebase.firebase

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.galvimex.andbeinsports_v2.analytics_firebase.base.MonitoringDriver

class FirebaseDriverImpl(private val firebase: FirebaseAnalytics) : MonitoringDriver {
    override fun appProperties(region: String, lang: String) {
        firebase.setUserProperty("region", region)
        firebase.setUserProperty("language", lang)
    }

    override fun event(event: String, data: Map<String, String>) {
        // An empty map logs with null parameters rather than an empty Bundle.
        if (data.isEmpty()) {
            firebase.logEvent(event, null)
        } else {
            val eventData = Bundle().apply {
                data.forEach { (key, value) -> putString(key, value) }
            }
            firebase.logEvent(event, eventData)
        }
    }

    override fun screen(activity: Activity, screen: String, data: Map<String, String>) {
        // The data map is dropped, and the screen class is passed as null.
        firebase.setCurrentScreen(activity, screen, null)
    }

    override fun screen(screen: String, map: Map<String, String>?) {
        // The incoming map is ignored; screen "home" logs an event named "home" whose ITEM_NAME
        // parameter is "home".
        event(screen, mapOf(FirebaseAnalytics.Param.ITEM_NAME to screen))
    }

    override fun action(action: String, data: Map<String, String>) {
        // Actions are not sent to Firebase.
    }

}
