/*
 * Backend contract that AnalyticsImpl forwards each call to, mirroring the Analytics methods one
 * for one.
 */
package com.galvimex.andbeinsports_v2.analytics_firebase.base

import android.app.Activity

interface MonitoringDriver {
    fun screen(screen: String, map: Map<String, String>?)
    fun screen(activity: Activity, screen: String, data: Map<String, String>)
    fun appProperties(region: String, lang: String)
    fun action(action: String, data: Map<String, String>)
    fun event(event: String, data: Map<String, String>)
}
