/*
 * Loads handball standings from the repository, flattens them into titled pages and reports the
 * outcome as one-shot commands for the fragment to observe. initStandings keeps one request alive
 * at a time by disposing the previous Disposable, and stopRequest and onCleared dispose the
 * current one. The mapping runs before observeOn, and results are delivered on the Android main
 * thread, where commandData is set.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.standings

import androidx.lifecycle.ViewModel

import com.galvimex.andbeinsports_v2.arch.entity.handball.standings.HandballStandingsEntity
import com.galvimex.andbeinsports_v2.arch.entity.handball.standings.RankingsTypeEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.HandballApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.SingleLiveEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver

class HandballStandingsViewModel(private val handballApiRepository: HandballApiRepository) : ViewModel() {

    private val commandData = SingleLiveEvent<HandballStandingsCommand>()
    private var disposableStandings: Disposable? = null

    /**
     * Walks the rounds from last to first. A round without groups becomes one page titled with its
     * round name; otherwise each of its groups becomes a page titled with the group name. Null
     * rankings become an empty list. Example: round A with no groups, then round B with groups G1
     * and G2, give the pages G1, G2, A.
     */
    private fun sortByGroups(standingsEntity: HandballStandingsEntity): List<Pair<String?, List<RankingsTypeEntity>?>>{
        val dataSet = mutableListOf<Pair<String?, List<RankingsTypeEntity>?>>()
        for (i in standingsEntity.rounds.size - 1 downTo 0) {
            val standingsRoundEntity = standingsEntity.rounds[i]
            if (standingsRoundEntity.groups.isNullOrEmpty()) {
                dataSet.add(Pair(standingsRoundEntity.roundName, standingsRoundEntity.rankingsTypes ?: emptyList()))
            } else {
                // The !! holds because the isNullOrEmpty check above has shown that groups is not
                // null.
                standingsRoundEntity.groups!!.forEach { standingsGroupEntity ->
                    dataSet.add(Pair(standingsGroupEntity.groupName, standingsGroupEntity.rankingsTypes ?: emptyList()))
                }

            }
        }
        return dataSet
    }

    fun initStandings(competition: String) {
        disposableStandings?.dispose()
        disposableStandings = handballApiRepository.getHandballStandings()
                .map { sortByGroups(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<Pair<String?, List<RankingsTypeEntity>?>>>() {
                    override fun onSuccess(pagerData: List<Pair<String?, List<@JvmSuppressWildcards RankingsTypeEntity>?>>) {
                        // An empty page list, such as the one produced from zero rounds, is sent
                        // as NoData rather than as an empty Standings.
                        if(pagerData.isNotEmpty()) {
                            commandData.value = HandballStandingsCommand.Standings(pagerData)
                        } else {
                            commandData.value = HandballStandingsCommand.NoData()
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        // A throwable with no message gives the text "null" through toString.
                        commandData.value = HandballStandingsCommand.Error(throwable.message.toString())
                    }
                })

    }

    override fun onCleared() {
        super.onCleared()
        stopRequest()
    }

    fun stopRequest() {
        disposableStandings?.dispose()
    }

    fun subscribeCommand(): SingleLiveEvent<HandballStandingsCommand> {
        return commandData
    }

    sealed class HandballStandingsCommand {
        class Progress : HandballStandingsCommand()
        class NoData: HandballStandingsCommand()
        class Standings(val standings: List<Pair<String?, List<RankingsTypeEntity>?>>) : HandballStandingsCommand()
        class Error(val errorMessage: String) : HandballStandingsCommand()
    }

}
