/*
 * Wraps a sports-data HTTP service. Each public method issues one request through a lazily built,
 * statically shared OptaService and maps the raw string body through a matching OptaRxParser
 * function into a model. Requests go to a fixed base URL and pass through OptaInterceptor, which
 * is given the application's init settings. Results are RxJava Singles whose network work runs on
 * the io scheduler, and parsers that need a Context receive the application instance.
 */
package com.galvimex.beinmaster.api.opta;

import androidx.annotation.NonNull;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.bo.opta.f1.MatchDay;
import com.galvimex.beinmaster.bo.opta.f13.Commentary;
import com.galvimex.beinmaster.bo.opta.f2.MatchPreviews;
import com.galvimex.beinmaster.bo.opta.f3.SoccerFeedResult;
import com.galvimex.beinmaster.bo.opta.f3.TeamRecord;
import com.galvimex.beinmaster.bo.opta.f9.SoccerFeed;
import com.galvimex.beinmaster.bo.opta.ru2.Table;
import com.galvimex.beinmaster.bo.opta.tab15.Ranking;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisCompetition;
import com.galvimex.models.opta.f1.F1SoccerFeed;
import com.galvimex.models.opta.f26.F26Feed;
import com.galvimex.models.opta.f3.F3SoccerFeed;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import io.reactivex.schedulers.Schedulers;

public class OptaApiManager {

    private static final boolean IS_LIVE_TESTING = false;

    private static final String BASE_URL = "https://secure.omo.akamai.opta.net";

    private static OptaService mOptaService;

    private OptaService getApiService() {

        // Built on first use only. OptaInterceptor receives whatever getInit() returns at that
        // moment, so a settings object set on the application later is never passed to it.
        if (mOptaService == null) {
            String optaUrl = BASE_URL;
            // Uses the same shared cache and 14 s connect / 37 s read timeouts as the init client.
            OkHttpClient client = new OkHttpClient.Builder()
                    .cache(BeinApi.getClientCache())
                    .connectTimeout(14, TimeUnit.SECONDS)
                    .readTimeout(37, TimeUnit.SECONDS)
                    .addInterceptor(new OptaInterceptor(MelsazaApplication.getInstance().getInit()))
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(optaUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .client(client)
                    .build();

            mOptaService = retrofit.create(OptaService.class);
        }

        return mOptaService;
    }

    /**
     * The annotation records that a Single, never null, is returned; errors arrive through the
     * Single instead.
     */
    @NonNull
    public Single<F1SoccerFeed> getF1Feed(String competitionCode, String seasonCode) {

        return getApiService().getF1Seed(competitionCode, seasonCode).map(OptaRxParser.PARSE_F1_FEED);
    }

    @NonNull
    public Single<F3SoccerFeed> getF3Feed(String competitionCode, String seasonCode) {

        return getApiService().getF3Feed(competitionCode, seasonCode).map(OptaRxParser.PARSE_F3_FEED);
    }

    public Single<F26Feed> getCompetitionF26(String feedType, String teamIdCode) {
        return getApiService().getCompetitionF26(feedType, teamIdCode).map(OptaRxParser.parseCompetitionF26());
    }

    public Single<MatchPreviews> getMatchCenterHistory(final long id) {

        return getApiService().getMatchCenterHistory(id).map(OptaRxParser.PARSE_HISTORY);
    }

    public Single<SoccerFeed> getMatchCenterStats(final long id) {

        // Stats parsing needs a Context, so the application instance is bound in when the Single
        // is built.
        return getApiService().getMatchCenterStats(id)
                .map(OptaRxParser.parseStats(MelsazaApplication.getInstance()));
    }

    public Single<Commentary> getMatchCenterCommentary(final long id, String language) {

        // The language argument goes into the commentary request alongside the match id.
        return getApiService().getMatchCenterCommentary(id, language).map(OptaRxParser.PARSE_COMMENTARY);
    }

    public Single<JSONObject> getTennisMatchResult(String matchId) {

        return getApiService().getTennisMatchResult(matchId).map(OptaRxParser.PARSE_TENNIS_MATCH);
    }

    public Single<TennisCompetition> getTennisResults(String tennisFeedCode, String teamCode) {

        return getApiService().getResultsTennis(tennisFeedCode, teamCode).map(OptaRxParser.PARSE_TENNIS_RESULTS);
    }

    @NonNull
    public Single<ArrayList<MatchDay>> getF1FootballResults(String competitionCode, String seasonCode) {

        // Football results are parsed into MatchDay lists with the application passed to the
        // parser.
        return getApiService().getSoccerResults(competitionCode, seasonCode)
                .map(OptaRxParser.parseSoccerResults(MelsazaApplication.getInstance()));
    }

    public Single<ArrayList<Ranking>> getTennisStandings(int tennisFeedCode, boolean singles, String year) {

        // Maps the boolean to the feed's numeric code: singles sends 1, otherwise 2.
        return getApiService().getTennisStandings(tennisFeedCode, singles ? 1L : 2L, year)
                .map(OptaRxParser.PARSE_TENNIS_STANDINGS);
    }

    public Single<SoccerFeedResult> getSoccerFeedResults(String competitionCode, String seasonCode) {
        // Shares the getSoccerStandings request with getTeamRecords; only the parser differs.
        return getApiService().getSoccerStandings(competitionCode, seasonCode).map(OptaRxParser.parseSoccerStandings(MelsazaApplication.getInstance()));
    }

    public Single<ArrayList<TeamRecord>> getTeamRecords(String competitionCode, String seasonCode, RequestManagerHelper.STANDINGS_TYPES statisticId) {
        // statisticId goes only to the parser, together with the application. The request itself
        // does not depend on it.
        return getApiService().getSoccerStandings(competitionCode, seasonCode).map(OptaRxParser.parseTeamRecords(MelsazaApplication.getInstance(), statisticId));
    }

    public Single<SoccerFeedResult> getSoccerXtraLiveStandings(int competitionCode, int seasonCode) {
        // Takes int codes rather than strings but reuses parseSoccerStandings, so the result has
        // the same SoccerFeedResult shape as getSoccerFeedResults.
        return getApiService().getSoccerXtraLiveStandings(competitionCode, seasonCode).map(OptaRxParser.parseSoccerStandings(MelsazaApplication.getInstance()));
    }

    public Single<ArrayList<MatchDay>> getRugbyResults(String competitionCode, String seasonCode, String financial) {

        // The three strings are forwarded as they are, and rugby results are parsed into the same
        // MatchDay list type as getF1FootballResults.
        return getApiService().getRugbyResults(competitionCode, seasonCode, financial)
                .map(OptaRxParser.parseRugbyResults(MelsazaApplication.getInstance()));
    }

    public Single<Table> getRugbyStandings(String competitionCode, String teamCode, String financial) {

        // Rugby standings are parsed without a Context, unlike the rugby results above.
        return getApiService().getRugbyStandings(competitionCode, teamCode, financial).map(OptaRxParser.PARSE_RUGBY_STANDINGS);
    }
}
