package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter

import androidx.lifecycle.ViewModel
import com.galvimex.andbeinsports_v2.arch.entity.commentary.MatchEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.entity.MatchCenterEntity
import io.reactivex.observers.c_2
import io.reactivex.observers.d_2
import x3.a_2
import y3.b

/**
 * Loads the full match center once, then keeps polling for updates without history.
 */
class MatchCenterViewModel(private val matchCenterRepository: MatchCenterRepository) : ViewModel() {

    val commandData = SingleLiveEvent<MatchCenterCommand>()

    private var matchCenterDisposable: b? = null
    private var updateMatchCenterDisposable: b? = null

    /**
     * Shows progress first, then cancels any earlier load so only the latest request reports back.
     */
    fun getMatchCenterData(matchId: String) {
        commandData.value = MatchCenterCommand.ShowProgress
        matchCenterDisposable?.dispose()
        matchCenterDisposable = matchCenterRepository.getMatchCenterDataWithHistory(matchId)
            .j(a_2.a())
            .o(object : d_2<MatchCenterEntity>() {
                override fun onSuccess(resp: MatchCenterEntity) {
                    commandData.setValue(MatchCenterCommand.MatchCenterData(resp))
                    // Polling starts only after the first full load succeeds; a failed first load
                    // never starts it.
                    updateMatchCenterData(matchId)
                }

                // Any failure of the initial load is reported as a single Error command with no
                // details.
                override fun onError(e: Throwable) {
                    commandData.setValue(MatchCenterCommand.Error)
                }
            })
    }

    /**
     * Disposes both subscriptions so no callback posts to commandData after the ViewModel is gone.
     */
    override fun onCleared() {
        stopRequests()
        super.onCleared()
    }

    fun stopRequests() {
        matchCenterDisposable?.dispose()
        updateMatchCenterDisposable?.dispose()
    }

    /**
     * Disposing the previous poll first prevents two 30-second timers running at once.
     */
    fun updateMatchCenterData(matchId: String) {
        updateMatchCenterDisposable?.dispose()
        updateMatchCenterDisposable = matchCenterRepository.getMatchCenterData(matchId)
            .observeOn(a_2.a())
            .subscribeWith(object : c_2<MatchCenterEntity>() {
                override fun onComplete() {

                }

                // Each poll result is sent as a separate command type so the view can keep the
                // history it already has.
                override fun onNext(resp: MatchCenterEntity) {
                    commandData.setValue(MatchCenterCommand.MatchCenterDataWithoutHistoryData(resp))
                }

                // An error ends the interval stream, so polling stops until updateMatchCenterData
                // is called again.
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
