/*
 * Loads handball results through the repository, groups them for display and publishes the outcome
 * as one-shot commands. initResultList cancels any earlier request, groups the fetched list into
 * (name, matches) pairs and switches to the main thread. It then posts Result, NoData or Error on
 * commandData, which the view reads through subscribeCommand. stopRequest and onCleared dispose
 * the current subscription, so a cancelled request posts nothing.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.results

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.galvimex.andbeinsports_v2.arch.entity.handball.results.HandballResultsEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.HandballApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver

class HandballResultViewModel(private val handballApiRepository: HandballApiRepository) : ViewModel() {

    private var disposableResults: Disposable? = null

    private val commandData: SingleLiveEvent<HandballResultsCommand> = SingleLiveEvent()

    // Groups the results by group name (falling back to round name), walking the list from the end
    private fun sortByGroups(list: List<HandballResultsEntity>): List<Pair<String?, List<HandballResultsEntity>>> {
        val handballResultsEntities =
            ArrayList<Pair<String?, List<HandballResultsEntity>>>()


        // Walking from the end puts groups in order of last appearance and reverses items within a
        // group. For [A1(g1), B1(g2), A2(g1)] the result is [(g1, [A2, A1]), (g2, [B1])].
        for (i in list.size - 1 downTo 0) {
            val item = list[i]
            // If both names are null the key is null, and TextUtils.equals(null, null) is true, so
            // all such items share one group.
            val groupName = item.groupName ?: item.roundName
            if (handballResultsEntities.isNotEmpty()) {
                for (j in 0 until handballResultsEntities.size) {
                    val pair = handballResultsEntities[j]
                    if (TextUtils.equals(pair.first, groupName)) {
                        (pair.second as MutableList<HandballResultsEntity>).add(item)
                        break
                    } else {
                        // A new group is added only after the last existing pair fails to match.
                        // The `until` range is fixed when the loop starts, so the appended pair is
                        // not visited again.
                        if (j == handballResultsEntities.size - 1) {

                            val list1 = mutableListOf<HandballResultsEntity>()
                            list1.add(item)
                            handballResultsEntities.add(Pair(groupName, list1))
                        }
                    }
                }
            } else {
                // The first item processed always opens the first group. Its list is created
                // mutable so that the cast in the loop above holds.
                val list1 = mutableListOf<HandballResultsEntity>()
                list1.add(item)
                handballResultsEntities.add(Pair(groupName, list1))
            }
        }
        return handballResultsEntities
    }


    fun initResultList(competition: String) {
        // The earlier subscription is disposed first, so only the latest request can post a
        // command.
        disposableResults?.dispose()
        // Grouping is placed before observeOn, so only the observer callbacks are moved to the
        // main thread.
        disposableResults = handballApiRepository.getHandballResults()
            .map { sortByGroups(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object :
                DisposableSingleObserver<List<Pair<String?, List<HandballResultsEntity>>>>() {
                override fun onError(e: Throwable) {
                    // A null message becomes the string "null" through toString.
                    commandData.value = HandballResultsCommand.Error(e.message.toString())
                }

                override fun onSuccess(response: List<Pair<String?, List<HandballResultsEntity>>>) {
                    // The grouped list is empty only when the repository returned no matches.
                    if (response.isNotEmpty()) {
                        commandData.value = HandballResultsCommand.Result(response)
                    } else {
                        commandData.value = HandballResultsCommand.NoData()
                    }
                }

            })
    }


    override fun onCleared() {
        super.onCleared()
        stopRequest()
    }


    /**
     * The field is not cleared. Disposing an already disposed Disposable again has no effect.
     */
    fun stopRequest() {
        disposableResults?.dispose()
    }


    sealed class HandballResultsCommand {
        class Result(val results: List<Pair<String?, List<HandballResultsEntity>>>) :
            HandballResultsCommand()

        class Error(val errorMessage: String) : HandballResultsCommand()
        class NoData : HandballResultsCommand()
        class Progress : HandballResultsCommand()

    }

    fun subscribeCommand(): SingleLiveEvent<HandballResultsCommand> {
        return commandData
    }
}
