/*
 * Loads a competition's standings through the repository, reshapes the first stage's divisions
 * into titled tables, and reports the outcome to the UI as commands. initStandings first disposes
 * any earlier request, then maps the response into tab lists before switching to the main thread.
 * There, onNext posts Standings or NoData and onError posts Error. Only one request is held in
 * disposableStandings, and stopRequest and onCleared both dispose it. Progress is declared but not
 * posted anywhere in this class.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings

import android.content.Context
import androidx.lifecycle.ViewModel
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.model.football.Standing
import com.galvimex.andbeinsports_v2.arch.model.football.StandingResponse
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.FootballApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver

class FootballStandingsViewModel(private val footballApiRepository: FootballApiRepository) :
    ViewModel() {
    /**
     * Command holder returned by subscribeCommand; values are set only after observeOn, so every
     * write happens on the main thread.
     */
    private val commandData = SingleLiveEvent<FootballStandingsCommand>()

    /**
     * Current standings request; each initStandings call replaces it, so at most one stays live.
     */
    private var disposableStandings: Disposable? = null

    /**
     * Commands the view reacts to: titled tables, a loading state, an error text, or an empty
     * result.
     */
    sealed class FootballStandingsCommand {
        /**
         * Each pair is a tab title and its table rows; the rows are null when a division has no
         * ranking.
         */
        class Standings(val standings: List<Pair<StandingsTitle, List<Standing>?>>) :
            FootballStandingsCommand()

        object Progress : FootballStandingsCommand()
        class Error(val errorMessage: String) : FootballStandingsCommand()
        object NoData : FootballStandingsCommand()
    }

    /**
     * Builds one GROUP tab per division that has both a group name and type "total", in input
     * order, and drops every other division. For example, divisions [A total, A home, B total]
     * yield tabs A and B.
     */
    private fun sortByGroup(list: List<StandingResponse.Division>) =
        arrayListOf<Pair<StandingsTitle, List<Standing>?>>().apply {
            list.forEach {
                it.groupName?.let { groupName ->
                    if (it.type == "total") {
                        add(
                            Pair(
                                StandingsTitle(groupName, StandingsType.GROUP),
                                it.ranking
                            )
                        )
                    }
                }
            }
        }

    /**
     * Adds Home, Away and General tabs in the order their divisions arrive, then always appends
     * Attack and Defense tabs taken from the total division.
     */
    private fun sortBySeason(
        context: Context,
        list: List<StandingResponse.Division>
    ): List<Pair<StandingsTitle, List<Standing>?>> {
        // These start as empty lists, so the Attack and Defense tabs are still added with no rows
        // when no division has type total.
        var attack: List<Standing>? = listOf()
        var defense: List<Standing>? = listOf()
        val standingsList = arrayListOf<Pair<StandingsTitle, List<Standing>?>>()
        list.forEach {
            when (it.type) {
                "home" -> standingsList.add(
                    Pair(
                        StandingsTitle(
                            context.getString(R.string.standings_home),
                            StandingsType.HOME
                        ), it.ranking
                    )
                )
                "away" -> standingsList.add(
                    Pair(
                        StandingsTitle(
                            context.getString(R.string.standings_away),
                            StandingsType.AWAY
                        ), it.ranking
                    )
                )
                "total" -> {
                    standingsList.add(
                        Pair(
                            StandingsTitle(
                                context.getString(R.string.standings_general),
                                StandingsType.GENERAL
                            ), it.ranking
                        )
                    )


                    // Attack orders teams by most goals scored and Defense by fewest conceded. For
                    // example, goalsFor 40, 55, 31 gives 55, 40, 31. The sorts are stable, so ties
                    // keep the total table's order. If more than one total division appears, the
                    // last one wins.
                    attack = it.ranking?.sortedWith(compareByDescending { teamsRanking ->
                        teamsRanking.goalsFor
                    })
                    defense = it.ranking?.sortedWith(compareBy { teamsRanking ->
                        teamsRanking.goalsAgainst
                    })
                }
            }

        }

        // Attack and Defense are always the last two tabs, after the per-division ones.
        standingsList.add(
            Pair(
                StandingsTitle(
                    context.getString(R.string.standings_attack),
                    StandingsType.ATTACK
                ), attack
            )
        )
        standingsList.add(
            Pair(
                StandingsTitle(
                    context.getString(R.string.standings_defense),
                    StandingsType.DEFENSE
                ), defense
            )
        )

        return standingsList
    }

    /**
     * Cancels the previous request before starting a new one, so a slower earlier response cannot
     * overwrite a newer one.
     */
    fun initStandings(context: Context, id: String?) {
        disposableStandings?.dispose()
        disposableStandings =
            footballApiRepository.getStandingsList(id)
                .map {
                    // Only the first stage is read. A missing stage or division list gives an
                    // empty result, which onNext reports as NoData.
                    val list = it.stage?.firstOrNull()?.division

                    if (list != null) {
                        // Three divisions are split into general, home and away tables
                        if (list.size == 3) {
                            return@map sortBySeason(context, list)
                        } else {
                            // Any other count, including one or two divisions, goes through
                            // sortByGroup, which keeps only grouped total divisions.
                            return@map sortByGroup(list)
                        }
                    }
                    return@map arrayListOf<Pair<StandingsTitle, List<Standing>?>>()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<List<Pair<StandingsTitle, List<Standing>?>>>() {
                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        // When the throwable has no message, toString yields the text "null".
                        commandData.value = FootballStandingsCommand.Error(
                            e.message.toString()
                        )
                    }

                    override fun onNext(response: List<Pair<StandingsTitle, List<Standing>?>>) {
                        // An empty list, including the case where sortByGroup dropped every
                        // division, becomes NoData rather than an empty Standings.
                        if (response.isNotEmpty()) {
                            commandData.value = FootballStandingsCommand.Standings(response)
                        } else {
                            commandData.value = FootballStandingsCommand.NoData
                        }
                    }

                })
    }


    override fun onCleared() {
        super.onCleared()
        stopRequest()
    }

    fun stopRequest() {
        // Nothing happens when no request was started, because the field is still null.
        disposableStandings?.dispose()
    }

    fun subscribeCommand(): SingleLiveEvent<FootballStandingsCommand> = commandData

}
