/*
 * Drives the race results screen. initResultList asks the repository for races, and the outcome is
 * pushed as a command (progress, error, no data or results) into commandData, which the view reads
 * through subscribeCommand. Only the latest request stays live, and the pending one is dropped
 * when the ViewModel is cleared.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.results

import androidx.lifecycle.ViewModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.SingleLiveEvent
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.MotorSportApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.entity.RaceResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver

class MotorSportRacesViewModel(private val motorSportApiRepository: MotorSportApiRepository) :
    ViewModel() {

    private val commandData = SingleLiveEvent<MotorSportsResultCommand>()
    private var disposableRaces: Disposable? = null

    fun initResultList(competition: String) {
        commandData.value = MotorSportsResultCommand.Progress()

        // Dropping the earlier request keeps a slower, older response from overwriting the result
        // of a newer one.
        disposableRaces?.dispose()

        // Results are delivered on the main thread because LiveData's setValue must be called
        // there.
        disposableRaces = motorSportApiRepository.getRacesList(competition).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<RaceResponse>() {
                override fun onError(e: Throwable) {
                    // A null message becomes the text "null", since toString is called on a
                    // nullable String.
                    commandData.value = MotorSportsResultCommand.Error(e.message.toString())
                }

                override fun onSuccess(response: RaceResponse) {
                    // A successful call that returns zero races is reported as NoData rather than
                    // as an empty Results.
                    if (!response.races.isEmpty()) {
                        commandData.setValue(MotorSportsResultCommand.Results(response))
                    } else {
                        commandData.setValue(MotorSportsResultCommand.NoData())
                    }
                }

            })

    }

    override fun onCleared() {
        super.onCleared()
        disposableRaces?.dispose()
    }

    fun subscribeCommand(): SingleLiveEvent<MotorSportsResultCommand> {
        return commandData
    }


    sealed class MotorSportsResultCommand {
        class Progress : MotorSportsResultCommand()
        class Error(val errorMessage: String) : MotorSportsResultCommand()
        class NoData : MotorSportsResultCommand()
        class Results(val result: RaceResponse) : MotorSportsResultCommand()
    }
}
