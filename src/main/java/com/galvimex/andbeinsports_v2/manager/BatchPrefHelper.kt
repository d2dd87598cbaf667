/*
 * Keeps the chosen match-notification event types as one JSON string in private shared
 * preferences. The key is suffixed with the current region, so each region has its own set. Saving
 * serializes any collection with Gson, and reading parses it back into a Set<String>. Reading
 * gives null when nothing was saved for that region.
 */
package com.galvimex.andbeinsports_v2.manager

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galvimex.beinmaster.MelsazaApplication
import com.galvimex.beinmaster.helpers.PreferenceHelper

object BatchPrefHelper {

    private const val PREFS = "PREFS"
    private const val MATCH_NOTIFICATIONS = "match_notifications"

    fun getMatchNotifEventTypes(): Set<String>? {
        val stringValue = MelsazaApplication.getInstance()
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(MATCH_NOTIFICATIONS + PreferenceHelper.getRegion(), null)
        return Gson().fromJson(stringValue, object : TypeToken<Set<String>>() {}.type)
    }

    fun saveMatchNotifEventTypes(events: Collection<String>) {
        val editor = MelsazaApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        editor.putString(MATCH_NOTIFICATIONS + PreferenceHelper.getRegion(), Gson().toJson(events))
        editor.apply()
    }
}
