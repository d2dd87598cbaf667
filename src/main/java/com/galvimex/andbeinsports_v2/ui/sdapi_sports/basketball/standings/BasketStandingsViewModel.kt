/*
 * Loads basketball standings for a competition through BasketApiRepository and publishes the
 * outcome as single-delivery commands, which the fragment turns into screen states. Each request
 * first posts Progress and cancels the previous request's disposable. It then posts either
 * Standings grouped by conference or Error, and onCleared disposes the last request.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.standings

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.galvimex.andbeinsports_v2.arch.model.basketball.BasketballDivision
import com.galvimex.andbeinsports_v2.arch.model.basketball.BasketballStandingResponse
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.BasketApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.SingleLiveEvent
import io.reactivex.disposables.Disposable

class BasketStandingsViewModel(private val apiRepository: BasketApiRepository) : ViewModel() {

    sealed class BasketStandingsCommand {
        class Standings(val standings: List<Pair<String,List<BasketballDivision>>>) : BasketStandingsCommand()

        class Progress : BasketStandingsCommand()

        class Error(val errorMessage: String) : BasketStandingsCommand()

        class NoData : BasketStandingsCommand()
    }

    private val commandData = SingleLiveEvent<BasketStandingsCommand>()
    private var disposable: Disposable? = null

    fun subscribeCommand(): SingleLiveEvent<BasketStandingsCommand> = commandData

    fun initStandings(competition: String) {
        commandData.value = BasketStandingsCommand.Progress()
        // Cancelling the earlier request keeps a late response from overwriting the new one; only
        // one request is tracked at a time.
        disposable?.dispose()
        disposable = apiRepository.getStandingsList(competition, object : BasketApiRepository.LoadDataCallback<BasketballStandingResponse> {
            override fun onDataNotAvailable(error: Throwable) {
                // A Throwable without a message yields the text "null".
                commandData.value = BasketStandingsCommand.Error(error.message.toString())
            }

            override fun onDataLoaded(data: BasketballStandingResponse) {
                commandData.value = BasketStandingsCommand.Standings(sortStandingsByConference(data))
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    /**
     * Groups divisions by conference in first-seen order and skips any with a null conference. For
     * divisions A(East), B(West), C(East): A starts (East,[A]); B finds no match by the last index
     * and appends (West,[B]); C matches East, giving (East,[A,C]),(West,[B]). A null division list
     * returns an empty list.
     */
    fun sortStandingsByConference(response: BasketballStandingResponse): List<Pair<String,List<BasketballDivision>>> {
        val standings = ArrayList<Pair<String,List<BasketballDivision>>>()
        response.division?.forEach { division ->
            val conference = division.conference
            if (conference != null) {
                if (!standings.isEmpty()) {
                    for (i in 0 until standings.size) {
                        if (TextUtils.equals(standings[i].first, conference)) {
                            (standings[i].second as ArrayList<BasketballDivision>).add(division)
                            break
                        } else if (i == standings.size - 1) {
                            standings.add(Pair(conference, ArrayList<BasketballDivision>().apply { add(division) }))
                        }
                    }
                } else {
                    standings.add(Pair(conference, ArrayList<BasketballDivision>().apply { add(division) }))
                }
            }
        }
        return standings
    }
}
