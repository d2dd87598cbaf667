/*
 * Builds event names from a fixed id, an optional type prefix and a screen id; constants are
 * singletons, so values once set persist.
 */
package com.galvimex.andbeinsports_v2.analytics_firebase.monitoring

enum class Event(val id: String) {

    PLAYER_EVENT("player_event"),
    ADD_FAVORITES("add_favorites"),
    REMOVE_FAVORITES("remove_favorites"),
    NOTIFICATIONS("daily");

    private var screen: Screen? = null
    private var type: String = ""

    fun addScreen(screen: Screen) {
        this.screen = screen
    }

    fun addType(type: String){
        this.type = type
    }

    /**
     * Uses the screen's bare id, so type button with no screen gives button_add_favorites, and
     * with ACTIVITY_HOME gives button_HomeActivity_add_favorites.
     */
    override fun toString(): String {
        val predicting = if (type.isNotEmpty()) "${type}_" else ""
        return screen?.let {
            "$predicting${it.id}_$id"
        } ?: "$predicting$id"
    }
}
