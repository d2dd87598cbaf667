/*
 * Loads motor-sport data by chaining two remote calls. The championship calendar is fetched and
 * mapped first, and the races or rankings request for the given optaId goes out only after that
 * call succeeds. An error in either call ends the returned Single with that error. Races come back
 * paired with the calendar's championship year, and rankings come back as one mapped entity.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport

import com.google.gson.Gson
import com.galvimex.andbeinsports_v2.arch.entity.motorsport.ranking.RankingEntity
import com.galvimex.andbeinsports_v2.arch.mapper.motosport.MotoChampionshipCalendarMapper
import com.galvimex.andbeinsports_v2.arch.mapper.motosport.race.RaceMapper
import com.galvimex.andbeinsports_v2.arch.mapper.motosport.ranking.PeopleRankingMapper
import com.galvimex.andbeinsports_v2.arch.mapper.motosport.ranking.RankingMapper
import com.galvimex.andbeinsports_v2.arch.mapper.motosport.ranking.TeamRankingMapper
import com.galvimex.andbeinsports_v2.arch.module.OptaSDApiService
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.entity.RaceResponse
import io.reactivex.Single

class MotorSportApiRepository(
    private val optaService: OptaSDApiService,
    private val gson: Gson
) {
    private val COMPETITION = "urn:perform:opta:competition:"
    private val raceMapper = RaceMapper()
    /**
     * The ranking mapper is built once with its team and people sub-mappers, and every mapper here
     * is shared by all calls on this repository.
     */
    private val rankingMapper = RankingMapper(TeamRankingMapper(), PeopleRankingMapper())
    private val motoChampionshipCalendarMapper = MotoChampionshipCalendarMapper()

    /**
     * The races are requested for the passed optaId; the calendar call always goes out with the
     * same fixed key.
     */
    fun getRacesList(optaId: String): Single<RaceResponse> {
        return optaService.getMotorChampionshipCalendar("outletauthkey")
            .map { racesResponseModel ->

                motoChampionshipCalendarMapper.mapFrom(racesResponseModel)

            }.flatMap { racesResponseModel ->
                optaService.getMotorRaces("YOUR_OPTA_OUTLET_KEY", optaId)
                    .map {
                        // Pairs the calendar's championship year with the mapped races. When the
                        // response has no races list, an empty list is used, so callers test for
                        // emptiness instead of null.
                        RaceResponse(
                            racesResponseModel.championshipYear,
                            (it.races?.map { raceResponse ->
                                raceMapper.mapFrom(raceResponse)
                            }) ?: emptyList()
                        )
                    }
            }
    }

    fun getRankingList(optaId: String): Single<RankingEntity> {
        return optaService.getMotorChampionshipCalendar("outletauthkey")
            .map { racesResponseModel ->

                motoChampionshipCalendarMapper.mapFrom(racesResponseModel)

            }.flatMap { racesResponseModel ->
                optaService.getMotorRankings("YOUR_OPTA_OUTLET_KEY", optaId)
                    .map {
                        // Only the rankings response feeds the result. The calendar call before it
                        // just has to succeed for this request to be made.
                        rankingMapper.mapFrom(it)
                    }
            }
    }

}
