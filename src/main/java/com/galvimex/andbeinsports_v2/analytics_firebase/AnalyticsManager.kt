/*
 * Holds one process-wide Analytics; getInstance returns null until init, and later init calls
 * replace it.
 */
package com.galvimex.andbeinsports_v2.analytics_firebase

import com.galvimex.andbeinsports_v2.analytics_firebase.base.Analytics

object AnalyticsManager {
    private var analytic: Analytics? = null

    fun init(analytic: Analytics) {
        this.analytic = analytic
    }

    fun getInstance() = analytic
}
