/*
 * Fetches handball results and standings from the Opta service and maps the responses into app
 * entities. Each public method first requests the calendar and then, through flatMap, issues the
 * real results or standings request. The second call therefore starts only after the calendar call
 * succeeds, and a calendar error fails the whole Single. The standings mapper is built from nested
 * round, group and rankings-type mappers.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball

import com.galvimex.andbeinsports_v2.arch.entity.handball.results.HandballResultsEntity
import com.galvimex.andbeinsports_v2.arch.entity.handball.standings.HandballStandingsEntity
import com.galvimex.andbeinsports_v2.arch.mapper.handball.results.HandBallResultsMapper
import com.galvimex.andbeinsports_v2.arch.mapper.handball.standings.GroupMapper
import com.galvimex.andbeinsports_v2.arch.mapper.handball.standings.HandballStandingsMapper
import com.galvimex.andbeinsports_v2.arch.mapper.handball.standings.RankingsTypeMapper
import com.galvimex.andbeinsports_v2.arch.mapper.handball.standings.RoundMapper
import com.galvimex.andbeinsports_v2.arch.module.OptaSDApiService
import io.reactivex.Single

class HandballApiRepository(private val optaService: OptaSDApiService) {

    private val resultsMapper = HandBallResultsMapper()
    private val rankingsTypeMapper = RankingsTypeMapper()
    /**
     * The single rankingsTypeMapper instance is shared by the GroupMapper and the RoundMapper.
     */
    private val standingsMapper = HandballStandingsMapper(
        RoundMapper(
            GroupMapper(rankingsTypeMapper),
            rankingsTypeMapper
        )
    )

    fun getHandballResults(): Single<List<HandballResultsEntity>> {

        return optaService
            .getHandballCalendar("outletauthkey")
            .flatMap {
                // The calendar response is ignored here. It only sets the order of the calls and
                // passes its error downstream.
                return@flatMap optaService
                    .getHandballResults(
                        "1vmmaetzoxkgg1qf6pkpfmku0k",
                        "d7jd2bi3bnxrnr097plua26a9"
                    )
            }
            .map {
                // A null match list becomes an empty list, since a Single cannot carry null.
                it.match?.map { match ->
                    resultsMapper.mapFrom(match)
                } ?: emptyList()
            }

    }

    fun getHandballStandings(): Single<HandballStandingsEntity> {

        return optaService.getHandballCalendar("outletauthkey")
            .flatMap {
                return@flatMap optaService.getHandballStandings(
                    "1vmmaetzoxkgg1qf6pkpfmku0k",
                    "dwrzmg363o7i1ebb4gb822d5o"
                )
            }
            .map {
                // The whole standings response is mapped at once. Unlike the results path, there
                // is no null fallback here.
                standingsMapper.mapFrom(it)
            }
    }

    companion object {
        private const val COMPETITION = "urn:perform:opta:competition:"
    }
}
