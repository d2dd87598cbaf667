/*
 * Builds one Opta SD API request for matches, either the live list or a list of recent matches
 * within a date range. It then parses the response with Gson and maps each parsed match into an
 * LSMMatchEntity. LSMViewModel is the caller that subscribes to the returned Single and handles
 * its threading.
 */
package com.galvimex.andbeinsports_v2.ui.lsm

import com.google.gson.Gson
import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchEntity
import com.galvimex.andbeinsports_v2.arch.mapper.lsm.SdapiMatchMapper
import com.galvimex.andbeinsports_v2.arch.module.OptaSDApiService
import com.galvimex.andbeinsports_v2.arch.parsers.OptaSDApiParser
import com.galvimex.beinmaster.api.pipline.PiplineApiManager
import com.galvimex.beinmaster.helpers.locale.LocaleHelper

import io.reactivex.Single

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LSMSdApiRepository(
    private val optaService: OptaSDApiService,
    private val gson: Gson
) {

    /**
     * One mapper instance is shared by every call made through this repository.
     */
    private val mapper = SdapiMatchMapper()

    fun retrieveLiveScoreMatches(
        type: PiplineApiManager.MatchesType,
        region: String,
        tab: String?
    ): Single<List<LSMMatchEntity>> {
        // TYPE_LIVE asks for live matches only; every other MatchesType takes the date-range
        // branch.
        val loadApiCall = if (type == PiplineApiManager.MatchesType.TYPE_LIVE) {
            optaService.getLiveScoreMatches(
                "outletauthkey", tab,
                LocaleHelper.getSdApiLanguage()
            )
        } else {
            val formatDate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val formatTime = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
            // Despite the name, this subtracts two days (1000 × 60 × 60 × 24 × 2 = 172,800,000 ms)
            // from now.
            val yesterday = System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 2
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = yesterday
            // Calendar.HOUR_OF_DAY is the 24-hour field, so any time of day lands on midnight.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            // The range runs from midnight two days back to the current instant, both formatted in
            // the device's default time zone. For example, a call at 15:30 spans 00:00:00 two days
            // earlier through 15:30:00 today.
            val dateFrom = formatDate.format(calendar.timeInMillis)
            val timeFrom = formatTime.format(calendar.timeInMillis)
            val dateNow = formatDate.format(System.currentTimeMillis())
            val timeNow = formatTime.format(System.currentTimeMillis())
            val dateRange = "[${dateFrom}T${timeFrom}Z TO ${dateNow}T${timeNow}Z]"
            optaService.getLastTreeMatches(
                "outletauthkey",
                dateRange, tab,
                LocaleHelper.getSdApiLanguage()
            )
        }
        // Both branches share the same parser and mapping, so the result shape does not depend on
        // type.
        val parser = OptaSDApiParser.parseFootballResults(gson)
        return loadApiCall.map(parser)
            .map { data -> ArrayList(data.map { mapper.mapFrom(it) }) }
    }
}
