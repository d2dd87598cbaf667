/*
 * Builds each SD API screen's ViewModel from a fixed set of sport repositories that are handed in
 * once, at construction. ViewModelProvider calls create with the requested class. A chain of class
 * checks then picks the matching ViewModel and passes it the repository for its sport, so the
 * results and standings screens of one sport share a single repository instance. Any class that is
 * not listed fails with an exception.
 */
package com.galvimex.andbeinsports_v2.arch.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galvimex.andbeinsports_v2.ui.lsm.LSMSdApiRepository
import com.galvimex.andbeinsports_v2.ui.lsm.LSMViewModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.BasketApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.results.BasketResultsViewModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.standings.BasketStandingsViewModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.FootballApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.results.FootballResultViewModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings.FootballStandingsViewModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.HandballApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.results.HandballResultViewModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.standings.HandballStandingsViewModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.MatchCenterRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.MatchCenterViewModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.MotorSportApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.results.MotorSportRacesViewModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings.MotorSportRankingViewModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.TennisApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.resultes.TennisResultViewModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.standings.TennisStandingsViewModel

/**
 * Holds one instance of each repository, and every ViewModel this factory builds for a sport
 * receives that same instance. Adding a ViewModel that needs a new repository means adding a
 * parameter here as well as a branch below.
 */
class ApplicationViewModelFactory(private val basketApiRepository: BasketApiRepository,
                                  private val footballApiRepository: FootballApiRepository,
                                  private val tennisApiRepository: TennisApiRepository,
                                  private val motorSportApiRepository: MotorSportApiRepository,
                                  private val matchCenterRepository: MatchCenterRepository,
                                  private val lsmRepository: LSMSdApiRepository,
                                  private val handballApiRepository: HandballApiRepository
) : ViewModelProvider.Factory {
    /**
     * isAssignableFrom is true when modelClass is the listed class or one of its supertypes.
     * Branches are tried in order, so a request for a shared supertype, such as ViewModel itself,
     * would get the first branch, a BasketResultsViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The when yields a ViewModel that is cast unchecked to T. Only the pairing of each class
        // check with the constructor it guards keeps that cast consistent with modelClass.
        return when {
            // Basketball results and standings both draw on basketApiRepository. Football,
            // motorsport, tennis and handball pair up the same way below.
            modelClass.isAssignableFrom(BasketResultsViewModel::class.java) -> {
                BasketResultsViewModel(basketApiRepository)
            }

            modelClass.isAssignableFrom(BasketStandingsViewModel::class.java) -> {
                BasketStandingsViewModel(basketApiRepository)
            }

            modelClass.isAssignableFrom(FootballResultViewModel::class.java) -> {
                FootballResultViewModel(footballApiRepository)
            }

            modelClass.isAssignableFrom(FootballStandingsViewModel::class.java) -> {
                FootballStandingsViewModel(footballApiRepository)
            }

            modelClass.isAssignableFrom(MotorSportRacesViewModel::class.java) -> {
                MotorSportRacesViewModel(motorSportApiRepository)
            }

            modelClass.isAssignableFrom(MotorSportRankingViewModel::class.java) -> {
                MotorSportRankingViewModel(motorSportApiRepository)
            }

            modelClass.isAssignableFrom(TennisResultViewModel::class.java) -> {
                TennisResultViewModel(tennisApiRepository)
            }

            modelClass.isAssignableFrom(TennisStandingsViewModel::class.java) -> {
                TennisStandingsViewModel(tennisApiRepository)
            }

            // Match center and LSM each have a single ViewModel backed by their own repository,
            // not a per-sport one.
            modelClass.isAssignableFrom(MatchCenterViewModel::class.java) -> {
                MatchCenterViewModel(matchCenterRepository)
            }

            modelClass.isAssignableFrom(HandballResultViewModel::class.java) -> {
                HandballResultViewModel(handballApiRepository)
            }

            modelClass.isAssignableFrom(HandballStandingsViewModel::class.java) -> {
                HandballStandingsViewModel(handballApiRepository)
            }

            modelClass.isAssignableFrom(LSMViewModel::class.java) -> {
                LSMViewModel(lsmRepository)
            }

            else -> {
                // Reached for any class with no branch above, so a screen that asks for an
                // unlisted ViewModel fails at creation instead of receiving a wrongly typed
                // instance.
                throw IllegalArgumentException("ViewModel Not Found")
            }
        } as T
    }
}
