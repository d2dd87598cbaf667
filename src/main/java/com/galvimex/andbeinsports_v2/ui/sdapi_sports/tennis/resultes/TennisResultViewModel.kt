/*
 * Fetches the tennis calendar for one competition on the IO scheduler and turns the outcome into
 * one-shot commands that the screen observes. initResultList disposes any earlier request before
 * starting a new one, so only the latest subscription can deliver a command. stopRequest and
 * onCleared dispose it as well. Commands are sent with postValue because the callbacks run off the
 * main thread.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.resultes

import androidx.lifecycle.ViewModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.SingleLiveEvent
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.TennisApiRepository
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

class TennisResultViewModel(private val tennisApiRepository: TennisApiRepository) : ViewModel() {

    private val commandData: SingleLiveEvent<TennisResultsCommand> = SingleLiveEvent()

    private var disposableResults: Disposable? = null

    fun initResultList(competition: String) {
        disposableResults?.dispose()

        disposableResults = tennisApiRepository.getCalendar(competition)
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : DisposableSingleObserver<String>() {
                override fun onSuccess(t: String) {
                    // An empty reply becomes NoData rather than a Result that holds an empty
                    // string.
                    if (t.isNotEmpty()) {
                        commandData.postValue(TennisResultsCommand.Result(t))
                    } else {
                        commandData.postValue(TennisResultsCommand.NoData())
                    }
                }

                override fun onError(throwable: Throwable) {
                    // A throwable without a message gives the text "null" here, because toString
                    // is called on a nullable value.
                    commandData.postValue(TennisResultsCommand.Error(throwable.message.toString()))
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        stopRequest()
    }

    fun stopRequest() {
        disposableResults?.dispose()
    }

    fun subscribeCommand(): SingleLiveEvent<TennisResultsCommand> {
        return commandData
    }

    sealed class TennisResultsCommand {

        class Result(val results: String) : TennisResultsCommand()

        class Error(val errorMessage: String) : TennisResultsCommand()

        class Progress : TennisResultsCommand()

        class NoData : TennisResultsCommand()
    }

}
