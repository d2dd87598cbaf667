/*
 * Runs background data requests by mapping an ordinal from the request intent to a worker class.
 * It builds that worker through reflection with the service as its Context and reports the outcome
 * through sendSuccess or sendFailure. Each WorkerType carries a cacheable flag that picks one of
 * two paths. The cached path tries the live call first and saves the raw JSON under the worker's
 * URL on success; on an empty or failed result it replays the stored JSON through the worker's own
 * parser. The plain path hands on whatever the worker produced, and the enum's order fixes which
 * number means which request.
 */
package com.galvimex.beinmaster.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.foxykeep.datadroid.service.WorkerService;
import com.galvimex.beinmaster.data.worker.GeoLocationWorker;
import com.galvimex.beinmaster.data.worker.GetAkamaiTime;
import com.galvimex.beinmaster.data.worker.GetDfpInitWorker;
import com.galvimex.beinmaster.data.worker.GetHomeScheduleWorker;
import com.galvimex.beinmaster.data.worker.GetInitWorker;
import com.galvimex.beinmaster.data.worker.GetNavigationDrawerMenuWorker;
import com.galvimex.beinmaster.data.worker.PipelineTestMatchWorker;
import com.galvimex.beinmaster.data.worker.catchup.GetJWTTokenWorker;
import com.galvimex.beinmaster.data.worker.opta.GetMatchCenterFootHistoryWorker;
import com.galvimex.beinmaster.data.worker.opta.GetMatchCenterFootStatsWorker;
import com.galvimex.beinmaster.data.worker.opta.GetMatchCenterFootTimelineWorker;
import com.galvimex.beinmaster.data.worker.opta.GetMatchCenterHandBallMatchesWorker;
import com.galvimex.beinmaster.data.worker.opta.GetMatchCenterHandBallStatsWorker;
import com.galvimex.beinmaster.data.worker.opta.GetOptaResultsRoundTennisWorker;
import com.galvimex.beinmaster.data.worker.opta.GetOptaResultsTennisWorker;
import com.galvimex.beinmaster.data.worker.opta.GetOptsStandingsTennisWorker;
import com.galvimex.beinmaster.data.worker.opta.GetResultsBasketWorker;
import com.galvimex.beinmaster.data.worker.opta.GetResultsForRoundsBasketWorker;
import com.galvimex.beinmaster.data.worker.opta.GetResultsHandBallWorker;
import com.galvimex.beinmaster.data.worker.opta.GetResultsPrevNextBasketWorker;
import com.galvimex.beinmaster.data.worker.opta.GetResultsRugbyWorker;
import com.galvimex.beinmaster.data.worker.opta.GetResultsSoccerWorker;
import com.galvimex.beinmaster.data.worker.opta.GetRoundsWorker;
import com.galvimex.beinmaster.data.worker.opta.GetStandingsBasketWorker;
import com.galvimex.beinmaster.data.worker.opta.GetStandingsHandBallWorker;
import com.galvimex.beinmaster.data.worker.opta.GetStandingsRugbyWorker;
import com.galvimex.beinmaster.data.worker.opta.GetStandingsSoccerWorker;
import com.galvimex.beinmaster.data.worker.pipeline.GetHasRightsWorker;
import com.galvimex.beinmaster.data.worker.pipeline.GetLivePageMatchesWorker;
import com.galvimex.beinmaster.data.worker.pipeline.GetResultsMotorSportsWorker;
import com.galvimex.beinmaster.data.worker.pipeline.GetStandingsMotorSportsWorker;
import com.galvimex.beinmaster.data.worker.pipeline.GetXtraLiveFootTimelineRealWorker;
import com.galvimex.beinmaster.data.worker.pipeline.GetXtraLiveStreamsWorker;
import com.galvimex.beinmaster.data.worker.smile.AboutSmileDataWorker;
import com.galvimex.beinmaster.data.worker.smile.GetOptaSlugWorker;
import com.galvimex.beinmaster.data.worker.smile.GetSmileArticlesWorker;
import com.galvimex.beinmaster.data.worker.smile.GetSmileHighlightsWorker;
import com.galvimex.beinmaster.data.worker.smile.GetSmileMediaImageUrlWorker;
import com.galvimex.beinmaster.data.worker.smile.GetSmileMediaStreamUrl;
import com.galvimex.beinmaster.data.worker.smile.GetSmilePhotosWorker;
import com.galvimex.beinmaster.data.worker.smile.GetSmileHighlightInfoWorker;
import com.galvimex.beinmaster.data.worker.smile.GetSmileVideosWorker;
import com.galvimex.beinmaster.data.worker.smile.GetTaxonomyDataWorker;
import com.galvimex.beinmaster.data.worker.smile.GetVideosByTagsWorker;
import com.galvimex.beinmaster.data.worker.smile.HandleNewsDetailBody;
import com.galvimex.beinmaster.data.worker.sso.AccountDetailsWorker;
import com.galvimex.beinmaster.data.worker.sso.ActiveProductsWorker;
import com.galvimex.beinmaster.data.worker.sso.AuthDeviceWorker;
import com.galvimex.beinmaster.data.worker.sso.ChannelStreamWorker;
import com.galvimex.beinmaster.data.worker.sso.GetAvailableDevicesWorker;
import com.galvimex.beinmaster.data.worker.sso.ListChannelsWorker;
import com.galvimex.beinmaster.data.worker.sso.LoginDeviceWorker;
import com.galvimex.beinmaster.data.worker.sso.LoginWorker;
import com.galvimex.beinmaster.data.worker.sso.LogoutWorker;
import com.galvimex.beinmaster.data.worker.sso.OptionsValidityWorker;
import com.galvimex.beinmaster.data.worker.sso.SupervisionWorker;
import com.galvimex.beinmaster.data.worker.sso.ViewRightsWorker;
import com.galvimex.beinmaster.data.worker.sso.us.AddProductsUsaWorker;
import com.galvimex.beinmaster.data.worker.sso.us.CreateAccountUsaWorker;
import com.galvimex.beinmaster.data.worker.sso.us.LoginUsaWorker;
import com.galvimex.beinmaster.data.worker.sso.us.SyncTveUsaWorker;

import java.lang.reflect.Constructor;

/**
 * Extends the datadroid WorkerService, which passes each request to onHandleIntent; sendSuccess,
 * sendFailure, getCachedResult and LOG_TAG are inherited from it.
 */
public class DataService extends WorkerService {

    /**
     * Each constant binds a request to a worker class and a cache choice. Requests carry the
     * constant's ordinal, not its name, so inserting, removing or reordering constants changes
     * which worker a given number runs.
     */
    public enum WorkerType {
        /**
         * None of the SSO constants is cacheable, so a failed sign-in, device or rights call is
         * reported as a failure rather than answered from a stored reply.
         */
        SSO_LOGIN_USA(LoginUsaWorker.class, false),
        SSO_LOGIN(LoginWorker.class, false),
        SSO_AUTH_DEVICE(AuthDeviceWorker.class, false),
        SSO_LOGOUT(LogoutWorker.class, false),
        SSO_ACCOUNT_DETAILS(AccountDetailsWorker.class, false),
        SSO_LOGIN_DEVICE(LoginDeviceWorker.class, false),
        SSO_GET_DEVICES(GetAvailableDevicesWorker.class, false),
        SSO_OPTIONS_VALIDITY(OptionsValidityWorker.class, false),
        SSO_ACTIVE_PRODUCTS(ActiveProductsWorker.class, false),
        SSO_LIST_CHANNELS(ListChannelsWorker.class, false),
        SSO_CHANNEL_STREAM(ChannelStreamWorker.class, false),

        SSO_USA_ADD_PRODUCTS(AddProductsUsaWorker.class, false),
        SSO_USA_SYNC_FROM_TVE(SyncTveUsaWorker.class, false),
        SSO_USA_CREATE_ACCOUNT(CreateAccountUsaWorker.class, false),

        VIEW_RIGHTS(ViewRightsWorker.class, false),

        /* -- optas -- */

        /* Footbal */
        OPTA_GET_RESULTS_SOCCER(GetResultsSoccerWorker.class, true),

        /* Rugby */

        OPTA_GET_RESULTS_RUGBY(GetResultsRugbyWorker.class, true),

        /* Motorsports */
        OPTA_GET_RESULTS_MOTORSPORTS(GetResultsMotorSportsWorker.class, true),

        /* Tennis */

        OPTA_GET_RESULTS_TENNIS(GetOptaResultsTennisWorker.class, true),
        OPTA_GET_RESULTS_ROUND_TENNIS(GetOptaResultsRoundTennisWorker.class, true),

        /* Basket */
        OPTA_GET_RESULTS_BASKET(GetResultsBasketWorker.class, true),

        /* Handball */
        OPTA_GET_RESULTS_HANDBALL(GetResultsHandBallWorker.class, true),

        /**
         * Unlike most results entries, this one is not cacheable, so a failed call reports failure
         * instead of replaying stored JSON.
         */
        OPTA_GET_RESULTS_FOR_ROUNDS_BASKET(GetResultsForRoundsBasketWorker.class, false),

        OPTA_GET_STANDINGS_SOCCER(GetStandingsSoccerWorker.class, true),
        OPTA_GET_STANDINGS_RUGBY(GetStandingsRugbyWorker.class, true),
        OPTA_GET_STANDINGS_BASKET(GetStandingsBasketWorker.class, false),
        OPTA_GET_STANDINGS_TENNIS(GetOptsStandingsTennisWorker.class, true),
        OPTA_GET_STANDINGS_MOTORSPORTS(GetStandingsMotorSportsWorker.class, true),
        OPTA_GET_STANDINGS_HANDBALL(GetStandingsHandBallWorker.class, true),
        OPTA_GET_BASKET_ROUNDS(GetRoundsWorker.class, true),
        OPTA_GET_BASKET_PREV_NEXT_MATCHES(GetResultsPrevNextBasketWorker.class, true),
        /* match center */
        OPTA_GET_MATCH_CENTER_FOOT_STATS(GetMatchCenterFootStatsWorker.class, true),
        OPTA_GET_MATCH_CENTER_FOOT_HISTORY(GetMatchCenterFootHistoryWorker.class, true),
        OPTA_GET_MATCH_CENTER_FOOT_TIMELINE(GetMatchCenterFootTimelineWorker.class, true),
        OPTA_GET_MATCH_CENTER_HANDBALL_MATCHES(GetMatchCenterHandBallMatchesWorker.class, true),
        OPTA_GET_MATCH_CENTER_HANDBALL_STATS(GetMatchCenterHandBallStatsWorker.class, true),
        /**
         * xtra live workers
         */
        OPTA_GET_LIVE_PAGE_MATCHES(GetLivePageMatchesWorker.class, true),
        OPTA_GET_XTRA_LIVE_FOOT_TIMELINE(GetXtraLiveFootTimelineRealWorker.class, true),
        /**
         * Smile service
         */
        SMILE_GET_VIDEOS(GetSmileVideosWorker.class, true),
        SMILE_GET_NEWS(GetSmileArticlesWorker.class, true),
        SMILE_GET_PHOTOS(GetSmilePhotosWorker.class, true),
        SMILE_GET_ARTICLES_OR_VIDEOS(GetSmileHighlightsWorker.class, true),
        SMILE_GET_SINGLE_ARTICLE(GetSmileHighlightInfoWorker.class, true),
        SMILE_GET_VIDEO_STREAM(GetSmileMediaStreamUrl.class, true),
        SMILE_HANDLE_NEWS_DETAIL_BODY(HandleNewsDetailBody.class, true),
        SMILE_GET_MEDIA_IMAGE_URL(GetSmileMediaImageUrlWorker.class, true),
        SMILE_GET_ABOUT_INFO(AboutSmileDataWorker.class, false),
        SMILE_GET_TAXONOMY(GetTaxonomyDataWorker.class, false),
        SMILE_GET_OPTA_SLUG(GetOptaSlugWorker.class, false),
        SMILE_GET_MAIN_VIDEOS_BY_TAGS(GetVideosByTagsWorker.class, false),

        /**
         * When it runs through this service, the init request is cacheable, so the last stored
         * settings JSON is parsed again if the live call fails or returns nothing.
         */
        GET_INIT(GetInitWorker.class, true),
        GET_DFP_INIT(GetDfpInitWorker.class, true),
        GET_AKAMAI_TIME(GetAkamaiTime.class, false),
        XTRA_LIVE_STREAMS(GetXtraLiveStreamsWorker.class, false),
        XTRA_LIVE_HAS_RIGHTS(GetHasRightsWorker.class, false),

        OPTA_SPLASH_TEST_API(PipelineTestMatchWorker.class, true),

        GEO_LOCATION(GeoLocationWorker.class, false),

        GET_HOME_SCHEDULE(GetHomeScheduleWorker.class, true),

        GET_NAVIGATION_DRAWER_MENU(GetNavigationDrawerMenuWorker.class, true),

        SUPERVISION(SupervisionWorker.class, false),

        GET_JWT_TOKEN(GetJWTTokenWorker.class, false);

        /**
         * Must name a class that implements the datadroid Worker interface and has a public
         * constructor taking a Context, because both run methods look up exactly that constructor.
         */
        private Class<? extends com.foxykeep.datadroid.interfaces.Worker> workerClass;
        private boolean cacheable;

        private WorkerType(Class workerClass, boolean cacheable) {
            this.workerClass = workerClass;
            this.cacheable = cacheable;
        }
    }

    @Override
    protected void onHandleIntent(Intent intent, boolean noCache) {
        // Instantiate the WorkerType enum value from the ordinal received from the intent
        int requestTypeInt = intent.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1);
        // The ordinal read from the datadroid worker type extra must be a valid index into
        // values() in the current constant order.
        WorkerType workerType = WorkerType.values()[requestTypeInt];
        // The cacheable flag chooses between runWorkerWithCache and runWorker. Both catch their
        // own errors, so these outer catches only handle what escapes them.
        if (workerType.cacheable) {
            try {
                runWorkerWithCache(intent, workerType.workerClass);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Error creating worker", e);
                // Failures outside the run method are reported by calling sendFailure with the request
                // intent and no result bundle.
                sendFailure(intent, (Bundle) null);
            }
        } else {
            try {
                runWorker(intent, workerType.workerClass);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Error creating worker", e);
                sendFailure(intent, (Bundle) null);
            }
        }
    }

    /**
     * Cached path. The worker is queried live first. On a null or empty result, the JSON last
     * stored under the worker's URL is parsed again instead, and the result is marked "FromCache".
     * With no cache entry, the request goes to sendFailure and nothing goes to sendSuccess.
     */
    public void runWorkerWithCache(Intent intent, Class<? extends com.foxykeep.datadroid.interfaces.Worker> pWorker) {
        // Get the input bundle which contains all the needed parameters
        Bundle inputBundle = intent.getExtras();
        Bundle resultBundle = null;
        try {
            // getConstructor(Context.class) throws when the worker lacks a public Context
            // constructor; the outer catch then turns that into sendFailure.
            com.foxykeep.datadroid.interfaces.Worker worker = pWorker.getConstructor(Context.class).newInstance(this);
            try {
                resultBundle = worker.start(inputBundle);
            } catch (Exception e) {
                // A failed live call falls back to the cache like an empty result.
                Log.e(LOG_TAG, "Live request error", e);
            }
            // An empty bundle counts as no result, just like null or a live call that threw.
            if (resultBundle == null || resultBundle.isEmpty()) {
                // get from cache
                Bundle cacheBundle = getCachedResult(worker.getUrl(inputBundle));
                if (cacheBundle != null) {
                    // The stored text goes through the worker's own parseJson with the current
                    // inputs, so a cached reply yields the same bundle shape as a live one. If
                    // parseJson returns null, putBoolean throws and the outer catch sends a
                    // failure.
                    resultBundle = worker.parseJson(cacheBundle.getString("json"), inputBundle);
                    resultBundle.putBoolean("FromCache", true);
                } else {
                    sendFailure(intent, (Bundle) null);
                    return;
                }
            } else {
                try {
                    // Caching needs the live result to hold its raw JSON under "json". A save
                    // error is only logged, and the live result is still sent.
                    com.foxykeep.datadroid.db.CacheHelper.saveResult(this, worker.getUrl(inputBundle), resultBundle.getString("json"));
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Save in cache error", e);
                }
                // We set the input bundle in the result bundle
                resultBundle.putAll(inputBundle);
            }
        } catch (Exception e) {
            // An exception here is reported through sendFailure with no result bundle.
            Log.e(LOG_TAG, "Send success with cache error", e);
            sendFailure(intent, (Bundle) null);
            return;
        }
        // Reached only with a fresh result merged with the request extras, or with a cache-parsed
        // result flagged FromCache; every other outcome has already returned after sendFailure.
        sendSuccess(intent, resultBundle);
    }

    /**
     * Plain path with no cache. The worker's result, possibly null, goes straight to sendSuccess without the
     * request extras merged in.
     */
    public void runWorker(Intent intent, Class<? extends com.foxykeep.datadroid.interfaces.Worker> pWorker) {
        // Get the input bundle which contains all the needed parameters
        Bundle inputBundle = intent.getExtras();
        Bundle resultBundle = null;
        try {
            // Same Context constructor lookup as on the cached path; if it is missing, the catch
            // below reports a failure.
            Constructor<? extends com.foxykeep.datadroid.interfaces.Worker> c = pWorker.getConstructor(Context.class);
            com.foxykeep.datadroid.interfaces.Worker worker = c.newInstance(this);
            // A worker exception here goes straight to sendFailure, with no cache fallback on this
            // path.
            resultBundle = worker.start(inputBundle);
            if (resultBundle != null) {
                Bundle resultCopy = (Bundle) resultBundle.clone();
            }
        } catch (Exception e) {
            // An exception from construction or from start is reported through sendFailure with no
            // result bundle.
            Log.e(LOG_TAG, "Send Success error", e);
            sendFailure(intent, (Bundle) null);
            return;
        }
        // An empty bundle also counts as success here, unlike the cached path, where it triggers
        // the fallback.
        sendSuccess(intent, resultBundle);
    }

}
