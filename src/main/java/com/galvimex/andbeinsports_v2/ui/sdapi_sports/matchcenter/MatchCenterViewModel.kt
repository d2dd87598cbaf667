/*
 * Drives the match center screen: a one-shot load that includes history is followed by a 30-second
 * polling stream without history, and every outcome is pushed to commandData as a
 * MatchCenterCommand. Each request's Disposable is kept, so a new call cancels the previous one,
 * and stopRequests or onCleared cancels both.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter

import androidx.lifecycle.ViewModel
import com.galvimex.andbeinsports_v2.arch.entity.commentary.MatchEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.entity.MatchCenterEntity
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class MatchCenterViewModel(private val matchCenterRepository: MatchCenterRepository) : ViewModel() {

    val commandData = SingleLiveEvent<MatchCenterCommand>()

    private var matchCenterDisposable: Disposable? = null
    private var updateMatchCenterDisposable: Disposable? = null

    /**
     * Emits ShowProgress, then replaces any earlier full load. Polling starts only after this load
     * succeeds, and the first polling tick fires at once, so commentary and stats are fetched
     * again right away.
     */
    fun getMatchCenterData(matchId: String) {
        commandData.value = MatchCenterCommand.ShowProgress
        matchCenterDisposable?.dispose()
        matchCenterDisposable = matchCenterRepository.getMatchCenterDataWithHistory(matchId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<MatchCenterEntity>() {
                override fun onSuccess(resp: MatchCenterEntity) {
                    commandData.setValue(MatchCenterCommand.MatchCenterData(resp))
                    updateMatchCenterData(matchId)
                }

                // The repository already replaces fetch errors with empty data, so this runs only
                // for failures those fallbacks do not cover, and polling is not started.
                override fun onError(e: Throwable) {
                    commandData.setValue(MatchCenterCommand.Error)
                }
            })
    }

    override fun onCleared() {
        stopRequests()
        super.onCleared()
    }

    fun stopRequests() {
        matchCenterDisposable?.dispose()
        updateMatchCenterDisposable?.dispose()
    }

    /**
     * Disposes any running poll first, so two polling streams never push to commandData at the
     * same time.
     */
    fun updateMatchCenterData(matchId: String) {
        updateMatchCenterDisposable?.dispose()
        updateMatchCenterDisposable = matchCenterRepository.getMatchCenterData(matchId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<MatchCenterEntity>() {
                // The interval stream never completes by itself, so nothing reaches here.
                override fun onComplete() {

                }

                override fun onNext(resp: MatchCenterEntity) {
                    commandData.setValue(MatchCenterCommand.MatchCenterDataWithoutHistoryData(resp))
                }

                // An error terminates the stream, so updates stop until updateMatchCenterData is
                // called again.
                override fun onError(e: Throwable) {
                    commandData.setValue(MatchCenterCommand.Error)
                }

            })
    }

    fun subscribeCommand(): SingleLiveEvent<MatchCenterCommand> = commandData

    sealed class MatchCenterCommand {
        object ShowProgress : MatchCenterCommand()
        class MatchInfoData(val match: MatchEntity) : MatchCenterCommand()
        class MatchCenterData(val matchCenterEntity: MatchCenterEntity) : MatchCenterCommand()
        class MatchCenterDataWithoutHistoryData(val matchCenterEntity: MatchCenterEntity) :
            MatchCenterCommand()

        object NoCommentaryData : MatchCenterCommand()
        object Error : MatchCenterCommand()
    }
}
