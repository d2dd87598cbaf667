/*
 * Polls the Opta SD API for basketball data and hands each result to a callback on the Android
 * main thread. Each public method starts a timer that fires at once and then every 30 seconds. On
 * each tick it resolves the tournament id from the competition calendar for the given optaId, then
 * fetches either all result pages or the standings. switchMap drops any request still running from
 * the previous tick. The returned DisposableObserver is the only handle on the polling, and any
 * error reaches onDataNotAvailable and ends the stream, so polling stops after the first failure.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball

import com.google.gson.Gson
import com.galvimex.andbeinsports_v2.arch.model.basketball.BasketballMatch
import com.galvimex.andbeinsports_v2.arch.model.basketball.BasketballStandingResponse
import com.galvimex.andbeinsports_v2.arch.module.OptaSDApiService
import com.galvimex.andbeinsports_v2.arch.parsers.OptaSDApiParser

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.observers.DisposableObserver

import java.util.concurrent.TimeUnit

import retrofit2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers

class BasketApiRepository internal constructor(
    private val optaService: OptaSDApiService,
    private val gson: Gson
) {
    private val COMPETITION = "urn:perform:opta:competition:"
    private val STANDINGS_TYPE = "division"
    private val COMPETITION_ID_1 = "1abbvjsagpr641hz94ddzgr1ch"
    private val COMPETITION_ID_2 = "1vmmaetzoxkgg1qf6pkpfmku0k"

    fun getResultList(
        optaId: String,
        callback: LoadDataCallback<List<BasketballMatch>>?
    ): DisposableObserver<List<BasketballMatch>> =
        Observable.interval(0, 30, TimeUnit.SECONDS).switchMap {
            optaService.getBasketTournamentCalendar(COMPETITION_ID_1)
                .map(OptaSDApiParser.parseBasketTournamentCalendar(optaId))
                .flatMap { tournamentId ->
                    Single.create<List<BasketballMatch>> { emitter ->
                        val finalList: MutableList<BasketballMatch> = mutableListOf()
                        // Pages are numbered from 1 and fetched 100 matches at a time with
                        // blockingGet, so the loop blocks the subscribing thread until every page
                        // is in.
                        var pageIndex = 1
                        // Load pages until an empty page or a 404 ends the results
                        while (true) {
                            var result: List<BasketballMatch> = listOf()
                            try {
                                // If this call throws, result stays empty, so the empty-page check
                                // below ends the loop.
                                result = optaService.getBasketResults(
                                    COMPETITION_ID_1, tournamentId, pageSize = 100, pageNumber = pageIndex
                                ).map(
                                    OptaSDApiParser.parseBasketResults(gson)
                                ).blockingGet()
                            } catch (error: Exception) {
                                if (error is HttpException && error.code() == 404) {
                                    // Reversing puts the last fetched page first, e.g. pages [a,
                                    // b] then [c] give [c, b, a].
                                    finalList.reverse()
                                    emitter.onSuccess(finalList)
                                } else {
                                    emitter.onError(error)
                                }
                            }
                            if (result.isEmpty()) {
                                finalList.reverse()
                                emitter.onSuccess(finalList)
                                return@create
                            }
                            finalList.addAll(result)
                            pageIndex++
                        }
                    }
                }.toObservable()
        }.observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
            DisposableObserver<List<BasketballMatch>>() {
            override fun onError(e: Throwable) {
                callback?.onDataNotAvailable(e)
            }

            // Called once per tick with that tick's full match list.
            override fun onNext(response: List<BasketballMatch>) {
                callback?.onDataLoaded(response)
            }

            override fun onComplete() {
            }
        })

    fun getStandingsList(
        optaId: String,
        callback: LoadDataCallback<BasketballStandingResponse>?
    ): DisposableObserver<BasketballStandingResponse> =
        Observable.interval(0, 30, TimeUnit.SECONDS).switchMap {
            optaService.getBasketTournamentCalendar(COMPETITION_ID_1)
                .map(OptaSDApiParser.parseBasketTournamentCalendar(optaId))
                .flatMap { tournamentId ->
                    optaService.getBasketStandings(
                        COMPETITION_ID_2, tournamentId, STANDINGS_TYPE
                    )
                }.map(OptaSDApiParser.parseBasketStandings(gson)).toObservable()
        }.observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
            DisposableObserver<BasketballStandingResponse>() {
            override fun onError(e: Throwable) {
                callback?.onDataNotAvailable(e)
            }

            override fun onNext(response: BasketballStandingResponse) {
                callback?.onDataLoaded(response)
            }

            override fun onComplete() {
            }
        })

    /**
     * The callback is held as nullable, so passing null silently drops both data and errors.
     */
    interface LoadDataCallback<T> {
        fun onDataLoaded(data: T)
        fun onDataNotAvailable(error: Throwable)
    }

    companion object {
        const val TAG = "BasketApiRepository"
    }

}
