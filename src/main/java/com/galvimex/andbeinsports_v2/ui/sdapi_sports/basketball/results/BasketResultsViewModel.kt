/*
 * Fetches a competition's basketball results from BasketApiRepository and publishes the outcome as
 * BasketResultCommand events on a SingleLiveEvent. initResultList posts Progress and drops any
 * earlier request. From the repository callbacks it then posts Results grouped by sortDataByStage,
 * NoData for an empty list, or Error. The held Disposable is disposed on every new request and in
 * onCleared.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.results

import android.text.TextUtils

import androidx.lifecycle.ViewModel

import com.galvimex.andbeinsports_v2.arch.model.basketball.BasketballMatch
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.BasketApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.SingleLiveEvent

import io.reactivex.disposables.Disposable

class BasketResultsViewModel(
    private val apiRepository: BasketApiRepository
) : ViewModel() {

    private var disposable: Disposable? = null

    val commandData: SingleLiveEvent<BasketResultCommand> = SingleLiveEvent()

    /**
     * Groups matches by series name, falling back to week and then stage name.
     * Matches without a stage are skipped.
     */
    private fun sortDataByStage(
        list: List<BasketballMatch>
    ): List<Pair<String, List<BasketballMatch>>> {
        // Groups keep first-appearance order, matches keep input order, and the key is searched
        // linearly. Example: with all three matches having a stage, A (series S1), B (no series,
        // week W2) and C (series S1) give [(S1, [A, C]), (W2, [B])].
        val matchList = ArrayList<Pair<String, List<BasketballMatch>>>()
        for (i in 0 until list.size) {
            val stageName = list[i].matchInfo?.stage?.name
            val seriesName = list[i].matchInfo?.series?.name
            val weekName = list[i].matchInfo?.week
            stageName?.apply {
                if (matchList.isNotEmpty()) {
                    for (j in 0 until matchList.size) {
                        val element = matchList[j]
                        val groupName = seriesName ?: weekName ?: stageName
                        if (TextUtils.equals(element.first, groupName)) {
                            (element.second as MutableList<BasketballMatch>).add(list[i])
                            break
                        } else if (j == matchList.size - 1) {
                            matchList.add(Pair(seriesName ?: weekName ?: stageName, mutableListOf(list[i])))
                        }
                    }
                } else {
                    matchList.add(Pair(seriesName ?: weekName ?: stageName, mutableListOf(list[i])))
                }
            }
        }
        return matchList
    }

    fun initResultList(competition: String) {
        commandData.value = BasketResultCommand.Progress()
        // Any earlier request is disposed before the next one starts, so at most one is held.
        disposable?.dispose()
        disposable = apiRepository.getResultList(
            competition,
            object : BasketApiRepository.LoadDataCallback<List<BasketballMatch>> {
                override fun onDataLoaded(results: List<BasketballMatch>) {
                    // Results can still be empty when every match lacks a stage, since grouping
                    // drops those matches.
                    if (results.isNotEmpty()) {
                        commandData.value =
                            BasketResultCommand.Results(sortDataByStage(results))
                    } else {
                        commandData.value = BasketResultCommand.NoData()
                    }
                }

                override fun onDataNotAvailable(e: Throwable) {
                    // A null exception message becomes the text "null".
                    commandData.value =
                        BasketResultCommand.Error(e.message.toString())
                }
            }
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    fun subscribeCommand(): SingleLiveEvent<BasketResultCommand> {
        return commandData
    }

    sealed class BasketResultCommand {
        /**
         * Progress and NoData are classes, so each post is a new instance.
         */
        class Progress : BasketResultCommand()
        class Results(
            val results: List<Pair<String, List<BasketballMatch>>>
        ) : BasketResultCommand()

        class NoData : BasketResultCommand()
        class Error(val errorMessage: String) : BasketResultCommand()

    }
}
