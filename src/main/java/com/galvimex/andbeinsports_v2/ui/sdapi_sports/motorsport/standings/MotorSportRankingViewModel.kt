/*
 * Loads the ranking for a competition and reports the result as commands: Progress first, then
 * either Ranking or Error. Results are delivered on the Android main thread. At most one request
 * is tracked: each call disposes the previous subscription, and onCleared disposes the last one.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings

import androidx.lifecycle.ViewModel

import com.galvimex.andbeinsports_v2.arch.entity.motorsport.ranking.RankingEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.SingleLiveEvent
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.MotorSportApiRepository

import io.reactivex.observers.DisposableSingleObserver

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.Disposable

class MotorSportRankingViewModel(private val motorSportApiRepository: MotorSportApiRepository) : ViewModel() {
    private val commandData: SingleLiveEvent<MotorSportRankingCommand> = SingleLiveEvent()
    private var disposable: Disposable? = null

    fun subscribeCommand(): SingleLiveEvent<MotorSportRankingCommand> = commandData

    fun initStandings(competition: String) {
        // Emitted before the request starts, so the observer can show loading even if the answer
        // arrives immediately.
        commandData.value = MotorSportRankingCommand.Progress()
        // Dropping the earlier subscription keeps a late reply for an older competition from
        // overwriting the newer result.
        disposable?.dispose()
        disposable = motorSportApiRepository
                .getRankingList(competition)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<RankingEntity>() {
                    override fun onSuccess(response: RankingEntity) {
                        commandData.value = MotorSportRankingCommand.Ranking(response)
                    }

                    override fun onError(e: Throwable) {
                        // A null exception message becomes the text "null", which the fragment
                        // shows to the user.
                        commandData.value = MotorSportRankingCommand.Error(e.message.toString())
                    }
                })
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    /**
     * No code in this class emits NoData.
     */
    sealed class MotorSportRankingCommand {
        class Ranking(val rankings: RankingEntity) : MotorSportRankingCommand()
        class Error(val errorMessage: String) : MotorSportRankingCommand()
        class NoData : MotorSportRankingCommand()
        class Progress : MotorSportRankingCommand()
    }


}
