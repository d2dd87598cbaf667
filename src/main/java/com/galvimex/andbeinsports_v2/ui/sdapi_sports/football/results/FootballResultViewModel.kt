/*
 * Loads football results for a tournament, groups them into titled sections and publishes the
 * outcome as a command for the screen to observe. initResultList starts the request through the
 * repository, and sortDataByStage groups and orders the matches using titles from getTitle. The
 * observer then turns the grouped list into a Results, NoData or Error command on commandData.
 * Only one request is held at a time in disposableResults; starting a new one, calling stopRequest
 * or clearing the view model disposes it.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.results

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.ViewModel

import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.model.football.SoccerMatch
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.FootballApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.SingleLiveEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver

class FootballResultViewModel(private val footballApiRepository: FootballApiRepository) :
    ViewModel() {

    /**
     * Holds the latest command; the fragment reads it through subscribeCommand.
     */
    private val commandData = SingleLiveEvent<FootballResultCommand>()
    private var disposableResults: Disposable? = null

    fun initResultList(context: Context, tournamentID: String?, stagesIds: List<String>) {
        // Cancels any earlier request, so calling this again, for example on each start of the
        // screen, never leaves two subscriptions writing to commandData.
        disposableResults?.dispose()
        // Grouping runs in map on whatever thread the repository emits on, and observeOn moves
        // delivery to the main thread, so the command value is only set there.
        disposableResults = footballApiRepository.getResultList(tournamentID)
            .map { list -> sortDataByStage(context, list, stagesIds) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<List<Pair<String, MutableList<SoccerMatch>>>>() {
                override fun onNext(response: List<Pair<String, MutableList<SoccerMatch>>>) {
                    // An empty grouping becomes NoData rather than an empty Results, for example
                    // when every match lacks a stage name or none has a listed stage id.
                    if(!response.isNullOrEmpty()){
                        commandData.value = FootballResultCommand.Results(response)
                    } else {
                        commandData.value = FootballResultCommand.NoData
                    }
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    // A null message becomes the text "null" through toString.
                    commandData.value = FootballResultCommand.Error(e.message.toString())
                }
            })

    }

    /**
     * Builds (title, matches) groups in a single pass, and matches keep their input order within
     * each group.
     */
    private fun sortDataByStage(context: Context, list: List<SoccerMatch>, ids: List<String>): List<Pair<String, MutableList<SoccerMatch>>> {
        val data = arrayListOf<Pair<String, MutableList<SoccerMatch>>>()

        for (i in list.indices) {
            val match = list[i]
            val stageName = match.matchInfo?.stage?.name
            if (stageName != null) {
                // An empty ids list keeps every stage; otherwise only matches whose stage id is in
                // ids are kept.
                if ((ids.isEmpty() || ids.contains(match.matchInfo?.stage?.id))) {
                    if (data.isNotEmpty()) {
                        // Linear search by title: a match joins the first group with an equal
                        // title, or a new group is appended once the last entry is checked without
                        // a hit.
                        for (j in data.indices) {
                            val pair = data[j]
                            if (TextUtils.equals(pair.first, getTitle(context, list[i], stageName))) {
                                data[j].second.add(match)
                                break
                            } else if (j == data.size - 1) {
                                data.add(Pair(getTitle(context, list[i], stageName), mutableListOf(match)))
                            }
                        }
                    } else {
                        data.add(Pair(getTitle(context, list[i], stageName), mutableListOf(match)))
                    }
                }
            }
        }

        // Groups are sorted first by the start date of their first match's stage, and groups
        // without a date come first. Ties are broken by day number, then by the text after
        // "Group". For example, the results_day string followed by " 2" and by " 10" give keys 2
        // and 10, so day 2 precedes day 10, where plain text order would reverse them.
        data.sortWith(compareBy({ it.second.getOrNull(0)?.matchInfo?.stage?.startDate }, {
            if (it.first.contains(context.getString(R.string.results_day))) {
                it.first.substringAfter(context.getString(R.string.results_day) + " ").toIntOrNull()
            } else {
                null
            }
        }, {
            if (it.first.contains(context.getString(R.string.results_day))) {
                null
            } else {
                // A title without "Group" uses the whole title as its key, so "Final" stays
                // "Final" while "Group B" gives " B".
                it.first.substringAfter("Group")
            }
        }))

        return data
    }

    /**
     * Title precedence is the series name, then the results_day string plus the week, then the
     * stage name passed in. Because grouping uses this title, matches of different stages sharing
     * a series name or week end up in one group.
     */
    private fun getTitle(context: Context, match: SoccerMatch, defaultTitle: String): String {
        var title: String = defaultTitle
        val seriesName = match.matchInfo?.series?.name
        if (seriesName == null) {
            if (match.matchInfo?.week != null) {
                title = context.getString(R.string.results_day) + " " + match.matchInfo?.week
            }
        } else {
            title = seriesName
        }
        return title
    }

    override fun onCleared() {
        super.onCleared()
        stopRequest()
    }

    fun stopRequest() {
        disposableResults?.dispose()
    }

    /**
     * Always returns commandData, never null, despite the nullable return type.
     */
    fun subscribeCommand(): SingleLiveEvent<FootballResultViewModel.FootballResultCommand>? {
        return commandData
    }

    sealed class FootballResultCommand {
        object Progress : FootballResultCommand()
        object NoData : FootballResultCommand()
        class Error(val errorMessage: String) : FootballResultCommand()
        class Results(val results: List<Pair<String, MutableList<SoccerMatch>>>) : FootballResultCommand()
    }

}
