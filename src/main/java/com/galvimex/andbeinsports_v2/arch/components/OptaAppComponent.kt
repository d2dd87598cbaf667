/*
 * Declares the calls through which the application, screens, repositories and a widget service are
 * passed in as targets, plus an accessor for the Application. There is one inject overload per
 * concrete target type, and Kotlin chooses the overload from the argument's static type. So a new
 * class that needs this treatment needs its own overload here. If it is passed as a supertype, the
 * call matches that supertype's overload instead, or it does not compile.
 */
package com.galvimex.andbeinsports_v2.arch.components

import android.app.Application

import com.galvimex.andbeinsports_v2.MelsazaBeinApplication
import com.galvimex.andbeinsports_v2.ui.lsm.LSMFragment
import com.galvimex.andbeinsports_v2.ui.lsm.LSMSdApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.BasketApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.results.BasketResultsFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.standings.BasketStandingFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.FootballApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.results.FootballResultsFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings.FootballStandingsFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.HandballApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.results.HandballResultsFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.standings.HandballStandingsFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.MatchCenterRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.PhoneMatchCenterActivity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.MotorSportApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.results.MotorSportsRacesFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings.MotorSportRankingsFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.TennisApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.resultes.TennisResultsFragment
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.standings.TennisStandingsFragment
import com.galvimex.andbeinsports_v2.widget.ScoreFlipperService

/**
 * The interface has no default bodies, so any implementation must supply every overload below.
 */
interface OptaAppComponent {

    /**
     * Takes the concrete application subclass rather than Application, keeping its overload
     * separate from application() and from the other targets.
     */
    fun inject(application: MelsazaBeinApplication)

    /**
     * The return type is the platform Application, so callers see only what
     * android.app.Application exposes, not the subclass members.
     */
    fun application(): Application

    // inject for ui.lsm
    fun inject(target: LSMFragment)

    /**
     * Repositories are targets just like the fragments, so an instance must be passed here before
     * it uses anything it expects to receive.
     */
    fun inject(target: LSMSdApiRepository)

    // inject for ui.sdapi_sports.basketball
    fun inject(target: BasketApiRepository)

    fun inject(target: BasketResultsFragment)

    fun inject(target: BasketStandingFragment)

    // inject for ui.sdapi_sports.football
    fun inject(target: FootballApiRepository)

    fun inject(target: FootballResultsFragment)

    fun inject(target: FootballStandingsFragment)

    // inject for ui.sdapi_sports.handball
    fun inject(target: HandballApiRepository)

    fun inject(target: HandballResultsFragment)

    fun inject(target: HandballStandingsFragment)

    // inject for ui.sdapi_sports.matchcenter
    fun inject(target: MatchCenterRepository)

    /**
     * Unlike the other sports, whose targets are fragments, this target is an activity.
     */
    fun inject(target: PhoneMatchCenterActivity)

    // inject for ui.sdapi_sports.motorsport
    fun inject(target: MotorSportApiRepository)

    fun inject(target: MotorSportsRacesFragment)

    fun inject(target: MotorSportRankingsFragment)

    // inject for ui.sdapi_sports.tennis
    fun inject(target: TennisApiRepository)

    fun inject(target: TennisResultsFragment)

    fun inject(target: TennisStandingsFragment)

    // inject for widget
    fun inject(target: ScoreFlipperService)
}
