/*
 * Declares the Retrofit endpoints for the sports-data feeds. Each returns the raw response body as
 * one String in a Single, so parsing is left to the caller. The fixed feed_type and json parts sit
 * in the paths, and the @Query arguments are appended after them. The paths start with "/", so
 * Retrofit resolves them from the host root of the base URL.
 */
package com.galvimex.beinmaster.api.opta;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The sports-data feeds of OptaApiManager. Competition feeds take the competition and season; the
 * match-centre feeds take the game id. "json" asks for the JSON form of a feed; F1, F3 and F26
 * without it come as XML. The credentials are added by OptaInterceptor.
 */
public interface OptaService {

    @GET("/competition.php?feed_type=F1")
    Single<String> getF1Seed(@Query("competition") String competitionCode, @Query("season_id") String seasonCode);

    @GET("/competition.php?feed_type=F3")
    Single<String> getF3Feed(@Query("competition") String competitionCode, @Query("season_id") String seasonCode);

    @GET("/competition.php?feed_type=F26")
    Single<String> getCompetitionF26(@Query("competition") String competitionCode, @Query("season_id") String seasonCode);

    /**
     * F2, F9 and F13 are the match-centre feeds keyed by a numeric game_id;
     * MatchCenterSoccerActivity reaches F9 through getMatchCenterStats.
     */
    @GET("/?feed_type=F2&json")
    Single<String> getMatchCenterHistory(@Query("game_id") long gameId);

    @GET("/?feed_type=F9&json")
    Single<String> getMatchCenterStats(@Query("game_id") long gameId);

    @GET("/?feed_type=F13&json")
    Single<String> getMatchCenterCommentary(@Query("game_id") long gameId, @Query("language") String language);

    @GET("/?feed_type=TAB7&json")
    Single<String> getTennisMatchResult(@Query("game_id") String gameId);

    @GET("/competition.php?feed_type=tab2&json")
    Single<String> getResultsTennis(@Query("season_id") String seasonCode, @Query("competition") String competitionCode);

    @GET("/competition.php?feed_type=F1&json")
    Single<String> getSoccerResults(@Query("competition") String competitionCode, @Query("season_id") String seasonCode);

    /**
     * feed_type comes from the caller here, so one method serves several feeds; the rugby calls
     * work the same way.
     */
    @GET("/competition.php?json")
    Single<String> getTennisStandings(@Query("season_id") int seasonCode, @Query("competition") long competitionCode, @Query("feed_type") String feedType);

    @GET("/competition.php?feed_type=F3&json")
    Single<String> getSoccerStandings(@Query("competition") String competitionCode, @Query("season_id") String seasonCode);

    /**
     * The same F3 JSON feed as getSoccerStandings, for callers holding numeric ids.
     */
    @GET("/competition.php?feed_type=F3&json")
    Single<String> getSoccerXtraLiveStandings(@Query("competition") int competitionCode, @Query("season_id") int seasonCode);

    @GET("/competition.php?json")
    Single<String> getRugbyResults(@Query("competition") String competitionCode, @Query("season_id") String seasonCode, @Query("feed_type") String feedType);

    @GET("/competition.php?json")
    Single<String> getRugbyStandings(@Query("competition") String competitionCode, @Query("season_id") String seasonCode, @Query("feed_type") String feedType);
}
