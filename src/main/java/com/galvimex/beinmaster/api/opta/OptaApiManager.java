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

import io.reactivex.u_2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import s4.a_2;

public class OptaApiManager {

    /**
     * Not read anywhere in this class.
     */
    private static final boolean IS_LIVE_TESTING = false;

    private static final String BASE_URL = "https://secure.omo.akamai.opta.net";

    private static OptaService mOptaService;

    /**
     * Lazily builds a single shared service; the interceptor captures getInit() at first use, so
     * settings loaded later are not seen until the process restarts. An init config that arrives
     * after the first Opta call therefore has no effect on Opta requests.
     */
    private OptaService getApiService() {

        if (mOptaService == null) {
            String optaUrl = BASE_URL;
            OkHttpClient client = new OkHttpClient.Builder()
                    .cache(BeinApi.getClientCache())
                    .connectTimeout(14, TimeUnit.SECONDS)
                    .readTimeout(37, TimeUnit.SECONDS)
                    .addInterceptor(new OptaInterceptor(MelsazaApplication.getInstance().getInit()))
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(optaUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(a_2.b()))
                    .client(client)
                    .build();

            mOptaService = retrofit.create(OptaService.class);
        }

        return mOptaService;
    }

    @NonNull
    public u_2<F1SoccerFeed> getF1Feed(String competitionCode, String seasonCode) {

        // getF1Seed is the service method name as declared.
        return getApiService().getF1Seed(competitionCode, seasonCode).i(OptaRxParser.PARSE_F1_FEED);
    }

    @NonNull
    public u_2<F3SoccerFeed> getF3Feed(String competitionCode, String seasonCode) {

        return getApiService().getF3Feed(competitionCode, seasonCode).i(OptaRxParser.PARSE_F3_FEED);
    }

    public u_2<F26Feed> getCompetitionF26(String feedType, String teamIdCode) {
        return getApiService().getCompetitionF26(feedType, teamIdCode).i(OptaRxParser.parseCompetitionF26());
    }

    public u_2<MatchPreviews> getMatchCenterHistory(final long id) {

        return getApiService().getMatchCenterHistory(id).i(OptaRxParser.PARSE_HISTORY);
    }

    public u_2<SoccerFeed> getMatchCenterStats(final long id) {

        return getApiService().getMatchCenterStats(id)
                .i(OptaRxParser.parseStats(MelsazaApplication.getInstance()));
    }

    public u_2<Commentary> getMatchCenterCommentary(final long id, String language) {

        return getApiService().getMatchCenterCommentary(id, language).i(OptaRxParser.PARSE_COMMENTARY);
    }

    public u_2<JSONObject> getTennisMatchResult(String matchId) {

        return getApiService().getTennisMatchResult(matchId).i(OptaRxParser.PARSE_TENNIS_MATCH);
    }

    public u_2<TennisCompetition> getTennisResults(String tennisFeedCode, String teamCode) {

        return getApiService().getResultsTennis(tennisFeedCode, teamCode).i(OptaRxParser.PARSE_TENNIS_RESULTS);
    }

    @NonNull
    public u_2<ArrayList<MatchDay>> getF1FootballResults(String competitionCode, String seasonCode) {

        return getApiService().getSoccerResults(competitionCode, seasonCode)
                .i(OptaRxParser.parseSoccerResults(MelsazaApplication.getInstance()));
    }

    public u_2<ArrayList<Ranking>> getTennisStandings(int tennisFeedCode, boolean singles, String year) {

        // The standings feed selects singles with 1 and doubles with 2.
        return getApiService().getTennisStandings(tennisFeedCode, singles ? 1L : 2L, year)
                .i(OptaRxParser.PARSE_TENNIS_STANDINGS);
    }

    /**
     * Shares one request with getTeamRecords; only the parser differs, so both read the same
     * cached standings response.
     */
    public u_2<SoccerFeedResult> getSoccerFeedResults(String competitionCode, String seasonCode) {
        return getApiService().getSoccerStandings(competitionCode, seasonCode).i(OptaRxParser.parseSoccerStandings(MelsazaApplication.getInstance()));
    }

    public u_2<ArrayList<TeamRecord>> getTeamRecords(String competitionCode, String seasonCode, RequestManagerHelper.STANDINGS_TYPES statisticId) {
        return getApiService().getSoccerStandings(competitionCode, seasonCode).i(OptaRxParser.parseTeamRecords(MelsazaApplication.getInstance(), statisticId));
    }

    /**
     * Same parser as getSoccerFeedResults, but takes int codes for the live endpoint.
     */
    public u_2<SoccerFeedResult> getSoccerXtraLiveStandings(int competitionCode, int seasonCode) {
        return getApiService().getSoccerXtraLiveStandings(competitionCode, seasonCode).i(OptaRxParser.parseSoccerStandings(MelsazaApplication.getInstance()));
    }

    public u_2<ArrayList<MatchDay>> getRugbyResults(String competitionCode, String seasonCode, String financial) {

        return getApiService().getRugbyResults(competitionCode, seasonCode, financial)
                .i(OptaRxParser.parseRugbyResults(MelsazaApplication.getInstance()));
    }

    public u_2<Table> getRugbyStandings(String competitionCode, String teamCode, String financial) {

        return getApiService().getRugbyStandings(competitionCode, teamCode, financial).i(OptaRxParser.PARSE_RUGBY_STANDINGS);
    }
}
