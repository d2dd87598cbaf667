/*
 * Retrofit interface for the statistics proxy, with one GET endpoint per method. Each path fills a
 * braces segment, usually with the auth key, which Retrofit URL-encodes. Fixed options such as
 * _fmt=json sit in the annotation, and the @Query arguments are appended after them. Methods
 * returning Single<String> hand the raw JSON body to the repositories to parse. Typed methods are
 * parsed into their models by Gson inside Retrofit, and a body that does not fit arrives as an
 * error on the Single.
 */
package com.galvimex.andbeinsports_v2.arch.module

import com.galvimex.andbeinsports_v2.arch.model.commentary.CommentaryModel
import com.galvimex.andbeinsports_v2.arch.model.handball.results.HandballResultsModel
import com.galvimex.andbeinsports_v2.arch.model.handball.standings.HandballStandingsModel
import com.galvimex.andbeinsports_v2.arch.model.history.HistoryModel
import com.galvimex.andbeinsports_v2.arch.model.motosport.MotorChampionshipCalendarModel
import com.galvimex.andbeinsports_v2.arch.model.motosport.races.RacesModel
import com.galvimex.andbeinsports_v2.arch.model.motosport.rankings.RankingsModel
import com.galvimex.andbeinsports_v2.arch.model.stats.MatchStatsModel

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface OptaSDApiService {

    /**
     * Paging is driven by the caller: for example, pageSize 20 and pageNumber 2 add _pgSz=20 and
     * _pgNm=2 to the fixed live=yes query.
     */
    @GET("api/statistic/optasd/proxy/basketballdata/match/{authKey}?_fmt=json&_rt=b&live=yes")
    fun getBasketResults(@Path("authKey") authKey: String, @Query("tmcl") tmcl: String, @Query("_pgSz") pageSize: Int, @Query("_pgNm") pageNumber: Int): Single<String>

    @GET("api/statistic/optasd/proxy/basketballdata/standings/{authKey}?_fmt=json&_rt=b")
    fun getBasketStandings(@Path("authKey") authKey: String, @Query("tmcl") tmcl: String, @Query("type") type: String): Single<String>

    /**
     * Here the path segment is a competition id rather than an auth key, and the route ends in
     * /authorized; the client's token header is still sent.
     */
    @GET("api/statistic/optasd/proxy/basketballdata/tournamentcalendar/{compId}/authorized?_fmt=json&_rt=b")
    fun getBasketTournamentCalendar(@Path("compId") compId: String): Single<String>

    /**
     * Ascending order, and live is passed by the caller instead of being fixed at yes as in the
     * basketball and handball match calls.
     */
    @GET("api/statistic/optasd/proxy/soccerdata/match/{authKey}?_fmt=json&_rt=b&_ordSrt=asc")
    fun getFootballResults(@Path("authKey") authKey: String, @Query("tmcl") tmcl: String, @Query("live") live: String, @Query("_pgSz") pageSize: Int, @Query("_pgNm") pageNumber: Int, @Query("_lcl") locale: String): Single<String>

    @GET("api/statistic/optasd/proxy/soccerdata/standings/{authKey}?_fmt=json&_rt=b")
    fun getFootballStandings(@Path("authKey") authKey: String, @Query("tmcl") tmcl: String, @Query("type") type: String, @Query("_lcl") locale: String): Single<String>

    @GET("api/statistic/optasd/proxy/soccerdata/tournamentcalendar/{authKey}/active?_fmt=json&_rt=b")
    fun getFootballTournamentCalendar(@Path("authKey") authKey: String, @Query("comp") comp: String): Single<String>

    @GET("api/statistic/optasd/proxy/handballdata/tournamentcalendar/{authKey}?_fmt=json&_rt=b")
    fun getHandballCalendar(@Path("authKey") authKey: String): Single<String>

    /**
     * Typed result: the JSON body is mapped straight into HandballResultsModel, and standings are
     * mapped likewise into HandballStandingsModel.
     */
    @GET("api/statistic/optasd/proxy/handballdata/match/{authKey}?_fmt=json&_rt=b&live=yes")
    fun getHandballResults(@Path("authKey") authKey: String, @Query("comp") comp: String): Single<HandballResultsModel>

    @GET("api/statistic/optasd/proxy/handballdata/standings/{authKey}?_fmt=json&_rt=b")
    fun getHandballStandings(@Path("authKey") authKey: String, @Query("tmcl") tmcl: String): Single<HandballStandingsModel>

    /**
     * Played matches in descending order with the page size fixed at 300; matchDate is sent under
     * the mt.mDt key.
     */
    @GET("api/statistic/optasd/proxy/soccerdata/match/{authKey}?_fmt=json&_rt=b&_ordSrt=desc&live=yes&status=played&_pgSz=300")
    fun getLastTreeMatches(@Path("authKey") authKey: String, @Query("mt.mDt") matchDate: String, @Query("comp") comp: String?, @Query("_lcl") locale: String): Single<String>

    @GET("api/statistic/optasd/proxy/soccerdata/match/{authKey}?_fmt=json&_rt=b&_ordSrt=asc&live=yes&status=playing")
    fun getLiveScoreMatches(@Path("authKey") authKey: String, @Query("comp") comp: String?, @Query("_lcl") locale: String): Single<String>

    /**
     * The per-match calls all key on fx; commentary, preview and stats return models, while match
     * events stay raw text.
     */
    @GET("api/statistic/optasd/proxy/soccerdata/commentary/{authKey}?_fmt=json&_rt=b")
    fun getMatchCommentary(@Path("authKey") authKey: String, @Query("fx") fx: String, @Query("_lcl") locale: String): Single<CommentaryModel>

    @GET("api/statistic/optasd/proxy/soccerdata/matchevent/{authKey}?_fmt=json&_rt=b")
    fun getMatchEvents(@Path("authKey") authKey: String, @Query("fx") fx: String): Single<String>

    @GET("api/statistic/optasd/proxy/soccerdata/matchpreview/{authKey}?_fmt=json&_rt=b")
    fun getMatchHistory(@Path("authKey") authKey: String, @Query("fx") fx: String, @Query("_lcl") locale: String): Single<HistoryModel>

    @GET("api/statistic/optasd/proxy/soccerdata/matchstats/{authKey}?_fmt=json&_rt=b&detailed=yes")
    fun getMatchStats(@Path("authKey") authKey: String, @Query("fx") fx: String, @Query("_lcl") locale: String): Single<MatchStatsModel>

    /**
     * The motorsport calls all return models; races and rankings both filter by chcl, while the
     * calendar takes only the auth key.
     */
    @GET("api/statistic/optasd/proxy/motorsportdata/championshipcalendar/{authKey}/active?_fmt=json&_rt=b")
    fun getMotorChampionshipCalendar(@Path("authKey") authKey: String): Single<MotorChampionshipCalendarModel>

    @GET("api/statistic/optasd/proxy/motorsportdata/race/{authKey}?_fmt=json&_rt=b")
    fun getMotorRaces(@Path("authKey") authKey: String, @Query("chcl") chcl: String): Single<RacesModel>

    @GET("api/statistic/optasd/proxy/motorsportdata/rankings/{authKey}?_fmt=json&_rt=b")
    fun getMotorRankings(@Path("authKey") authKey: String, @Query("chcl") chcl: String): Single<RankingsModel>

    /**
     * Squad and team data share the tmcl filter and return raw JSON.
     */
    @GET("api/statistic/optasd/proxy/soccerdata/squads/{authKey}?_fmt=json&_rt=b")
    fun getSquadData(@Path("authKey") authKey: String, @Query("tmcl") tmcl: String): Single<String>

    @GET("api/statistic/optasd/proxy/soccerdata/team/{authKey}?_fmt=json&_rt=b")
    fun getTeamData(@Path("authKey") authKey: String, @Query("tmcl") tmcl: String): Single<String>

    /**
     * The tennis calendar is read from the tournament route filtered by comp, as raw JSON.
     */
    @GET("api/statistic/optasd/proxy/tennisdata/tournament/{authKey}?_fmt=json&_rt=b")
    fun getTennisCalendar(@Path("authKey") authKey: String, @Query("comp") comp: String): Single<String>

}
