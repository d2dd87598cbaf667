/*
 * Fetches a tennis competition calendar from OptaSDApiService for a given competition id, passing
 * a fixed outlet key and returning the raw response as a Single<String>.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis

import com.galvimex.andbeinsports_v2.arch.module.OptaSDApiService

import io.reactivex.Single

class TennisApiRepository(private val optaService: OptaSDApiService) {

    fun getCalendar(compId: String): Single<String> {
        return optaService.getTennisCalendar("YOUR_OPTA_OUTLET_KEY", compId)
    }

    companion object {
        private const val COMPETITION = "urn:perform:opta:competition:"
    }
}
