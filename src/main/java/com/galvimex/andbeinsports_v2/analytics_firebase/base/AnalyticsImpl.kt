/*
 * Logs each analytics call's name, then forwards it to every registered MonitoringDriver. With no
 * driver given, the list stays empty and calls only write the log.
 */
package com.galvimex.andbeinsports_v2.analytics_firebase.base

import android.app.Activity
import android.util.Log

class AnalyticsImpl(firebase: MonitoringDriver? = null) : Analytics {
    companion object {
        const val TAG = "Analytics_log"
    }

    /**
     * Built on first use and holds at most the one driver passed in.
     */
    private val drivers: ArrayList<MonitoringDriver> by lazy {
        arrayListOf<MonitoringDriver>().apply {
            if (firebase != null) {
                add(firebase)
            }
        }
    }

    override fun screen(screen: String, map: Map<String, String>?) {
        Log.d(TAG, screen)
        drivers.forEach { it.screen(screen, map) }
    }

    override fun screen(activity: Activity, screen: String, data: Map<String, String>) {
        Log.d(TAG, screen)
        drivers.forEach { it.screen(activity, screen, data) }
    }

    /**
     * Unlike the other calls, this one is not logged.
     */
    override fun appProperties(region: String, lang: String) {
        drivers.forEach { it.appProperties(region, lang) }
    }

    override fun action(action: String, data: Map<String, String>) {
        Log.d(TAG, action)
        drivers.forEach { it.action(action, data) }
    }

    override fun event(event: String, data: Map<String, String>) {
        Log.d(TAG, event)
        drivers.forEach { it.event(event, data) }
    }
}
