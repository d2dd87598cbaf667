/*
 * Carries an event's kind, id and string payload, empty by default.
 */
package com.galvimex.andbeinsports_v2.analytics_firebase.base

class AnalyticsEvent(
    val type: Type,
    val id: String,
    val payload: Map<String, String> = emptyMap()
) {
    enum class Type {
        REGION, SCREEN, EVENT, ACTION
    }
}
