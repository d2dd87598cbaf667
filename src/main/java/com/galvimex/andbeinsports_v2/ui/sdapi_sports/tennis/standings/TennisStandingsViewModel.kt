/*
 * Loads one competition's standings and turns the result into commands for the fragment.
 * initStandings cancels any earlier request and asks the repository for the competition's
 * calendar. The answer arrives on the main thread and is posted as a command. A failure becomes
 * Error, a non-empty string becomes Standings and an empty string becomes NoData. stopRequest and
 * onCleared cancel the pending request.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.standings

import androidx.lifecycle.ViewModel

import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.SingleLiveEvent
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.TennisApiRepository

import io.reactivex.observers.DisposableSingleObserver

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.Disposable

class TennisStandingsViewModel(private val tennisApiRepository: TennisApiRepository) : ViewModel() {
    private var disposableStandings: Disposable? = null
    private val commandData = SingleLiveEvent<TennisStandingsCommand>()

    fun initStandings(competition: String) {
        // Cancelling the earlier request means only the latest competition's answer can post a
        // command.
        disposableStandings?.dispose()
        disposableStandings = tennisApiRepository.getCalendar(competition)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<String>() {
                override fun onError(e: Throwable) {
                    // A null exception message becomes the text "null" through toString.
                    commandData.value = TennisStandingsCommand.Error(e.message.toString())
                }

                override fun onSuccess(response: String) {
                    // An empty response, "", posts NoData. Any other string is passed on whole as
                    // standings.
                    if (response.isNotEmpty()) {
                        commandData.value = TennisStandingsCommand.Standings(response)
                    } else {
                        commandData.value = TennisStandingsCommand.NoData()
                    }
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        stopRequest()
    }

    fun stopRequest() {
        // Disposing an already disposed request does nothing, so calling this again, and the later
        // dispose in initStandings, are harmless.
        disposableStandings?.dispose()
    }

    /**
     * Returns the same event object each time, so every observer watches the one command stream.
     */
    fun subscribeCommand(): SingleLiveEvent<TennisStandingsCommand> = commandData

    sealed class TennisStandingsCommand {
        class Progress : TennisStandingsCommand()
        class Error(val errorMessage: String) : TennisStandingsCommand()
        class NoData : TennisStandingsCommand()
        class Standings(val standings: String) : TennisStandingsCommand()
    }
}
