/*
 * Fetches football results and standings for a tournament from the Opta SD API service and
 * re-fetches them every 30 seconds. Results arrive in pages of 100, which getAllPages walks one by
 * one through a PageObservableProvider until a page comes back empty. The pages are then merged
 * into one list per poll. A missing tournament id, or the text "null", yields a single empty value
 * and no polling.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.football

import com.google.gson.Gson
import com.galvimex.andbeinsports_v2.arch.model.football.SoccerMatch
import com.galvimex.andbeinsports_v2.arch.model.football.StandingResponse
import com.galvimex.andbeinsports_v2.arch.module.OptaSDApiService
import com.galvimex.andbeinsports_v2.arch.parsers.OptaSDApiParser
import com.galvimex.beinmaster.helpers.locale.LocaleHelper
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class FootballApiRepository(
    private val optaService: OptaSDApiService,
    private val gson: Gson
) {

    /**
     * concatMap emits the current page and only then subscribes to the recursive call. Pages are
     * therefore requested one at a time, in order, and the walk stops at the first result for
     * which hasNewPage is false.
     */
    private fun <RESULT, PAGE_PARAMS> getAllPages(
        pageParams: PAGE_PARAMS,
        provider: PageObservableProvider<RESULT, PAGE_PARAMS>
    ): Observable<RESULT> = provider.getObservable(pageParams)
        .concatMap { result ->
            if (provider.hasNewPage(result)) {
                Observable
                    .just(result)
                    .concatWith(
                        getAllPages(
                            provider.getNextPageParams(result, pageParams),
                            provider
                        )
                    )
            } else {
                Observable.just(result)
            }
        }

    fun getResultList(tournament: String?): Observable<List<SoccerMatch>> {
        if (tournament.isNullOrEmpty() || tournament == "null") return Observable.just(mutableListOf())
        // switchMap drops any page walk still running when the next 30-second tick arrives and
        // starts again from page 1.
        return Observable.interval(0, 30, TimeUnit.SECONDS)
            .map { tournament }
            .switchMap { tournamentId ->
                getAllPages(
                    pageParams = 1,
                    provider = object : PageObservableProvider<ArrayList<SoccerMatch>, Int> {
                        override fun getNextPageParams(
                            result: ArrayList<SoccerMatch>,
                            pageParams: Int
                        ): Int = pageParams + 1

                        override fun getObservable(pageParams: Int): Observable<ArrayList<SoccerMatch>> {
                            return optaService
                                .getFootballResults(
                                    "outletauthkey",
                                    tmcl = tournamentId,
                                    live = IS_LIVE,
                                    pageSize = 100,
                                    pageNumber = pageParams,
                                    locale = LocaleHelper.getSdApiLanguage()
                                )
                                .map(OptaSDApiParser.parseFootballResults(gson))
                                .onErrorResumeNext(Single.just(arrayListOf()))
                                .toObservable()
                        }

                        override fun hasNewPage(result: ArrayList<SoccerMatch>): Boolean {
                            return result.isNotEmpty()
                        }
                    }
                )
                    .toList()
                    .map { it.flatten() }
                    .toObservable()
            }
    }


    fun getStandingsList(tournamentId: String?): Observable<StandingResponse> {
        return if (!tournamentId.isNullOrEmpty() && tournamentId != "null") {
            Observable.interval(0, 30, TimeUnit.SECONDS)
                .switchMap {
                    // Errors are not replaced here, so a failing request reaches the subscriber
                    // and ends the polling stream.
                    optaService.getFootballStandings(
                        "outletauthkey",
                        tmcl = tournamentId,
                        type = TYPE_PARAMETER,
                        locale = LocaleHelper.getSdApiLanguage()
                    )
                        .map(OptaSDApiParser.parseFootballStandings(gson))
                        .toObservable()
                }
        } else {
            Observable.just(StandingResponse())
        }
    }

    /**
     * Describes one paged source: how to request a page, whether another page should follow a
     * result, and how to derive the next page's params.
     */
    interface PageObservableProvider<RESULT, PAGE_PARAMS> {
        fun getObservable(pageParams: PAGE_PARAMS): Observable<RESULT>
        fun hasNewPage(result: RESULT): Boolean
        fun getNextPageParams(result: RESULT, pageParams: PAGE_PARAMS): PAGE_PARAMS
    }

    companion object {
        private const val IS_LIVE = "yes"
        private const val TYPE_PARAMETER = "total,home,away"
    }
}
