/*
 * Wraps datadroid workers in RxJava Singles. Each public method builds a Bundle of request extras
 * and creates the matching worker with the application context. It then passes both to run, which
 * calls worker.start inside Single.fromCallable on the io scheduler. Nothing runs until the Single
 * is subscribed, and every new subscription starts the worker again. The answer Bundle is read
 * under the "result" key: a null answer becomes an IOException delivered to onError, and a missing
 * list becomes an empty one.
 */
package com.galvimex.beinmaster.api.pipline;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.bo.live.Match;
import com.galvimex.beinmaster.bo.opta.motorsports_results.Ranking;
import com.galvimex.beinmaster.bo.opta.motorsports_results.SeasonRace;
import com.galvimex.beinmaster.data.worker.pipeline.GetLivePageMatchesWorker;
import com.galvimex.beinmaster.data.worker.pipeline.GetResultsMotorSportsWorker;
import com.galvimex.beinmaster.data.worker.pipeline.GetStandingsMotorSportsWorker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx face of the pipeline feeds: each call runs the worker that asks that feed (URL, signing and
 * parsing stay in the worker) on the io scheduler and hands on the worker's "result" list.
 */
public class PiplineApiManager {

    /**
     * Key of the parcelable list in the Bundle a worker returns; every call here reads only this
     * key.
     */
    private static final String RESULT = "result";

    /**
     * The kind of match list; value is the path segment of the live-page feed.
     */
    public enum MatchesType {
        TYPE_LIVE("live"),
        TYPE_RESULTS("results"),
        TYPE_FIXTURES("fixtures");

        private final String value;

        MatchesType(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The live-page matches of the type, of one pipeline competition or of all when pipelineId is
     * empty. The feed's region comes from the account, as the worker builds the URL.
     */
    public Single<List<Match>> getLiveScoreMatches(final MatchesType type, final String region, final String pipelineId) {
        // The explicit <Match> type argument fixes T for run. The map only widens ArrayList<Match>
        // to the declared List<Match> and copies nothing.
        return this.<Match>run(new GetLivePageMatchesWorker(context()), RequestManagerHelper.getLiveMatches(type.getValue(), pipelineId))
                .map(matches -> (List<Match>) matches);
    }

    /**
     * The races of the competition's season (the worker asks the races feed).
     */
    public Single<ArrayList<SeasonRace>> getMotorSportsResults(final String competitionId, final String season, final String feedType) {
        return run(new GetResultsMotorSportsWorker(context()), competitionBundle(competitionId));
    }

    /**
     * The drivers' (feed type MR4) or the teams' (MR5) standings of the competition.
     */
    public Single<ArrayList<Ranking>> getMotorSportsStandings(final String competitionId, final String season, final String feedType) {
        final Bundle bundle = competitionBundle(competitionId);
        // Only the exact string "MR5" picks TEAMS; null, "MR4" or any other value falls to
        // DRIVERS. The enum's ordinal is what goes into the Bundle, so reordering STANDINGS_TYPES
        // changes the number put under STANDINGS_TYPE.
        bundle.putInt(RequestManagerHelper.STANDINGS_TYPE, ("MR5".equals(feedType)
                ? RequestManagerHelper.STANDINGS_TYPES.TEAMS : RequestManagerHelper.STANDINGS_TYPES.DRIVERS).ordinal());
        return run(new GetStandingsMotorSportsWorker(context()), bundle);
    }

    private static Bundle competitionBundle(final String competitionId) {
        final Bundle bundle = new Bundle();
        // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric id such
        // as "abc". This happens while the public method builds its Bundle, before any Single
        // exists, so it reaches the caller directly rather than through onError.
        bundle.putInt("competition", Integer.parseInt(competitionId));
        return bundle;
    }

    private static Context context() {
        // The workers need a Context; all calls share the one returned by
        // MelsazaApplication.getInstance().
        return MelsazaApplication.getInstance();
    }

    /**
     * No answer at all (the worker gives none when the request fails) is an error.
     */
    private <T extends Parcelable> Single<ArrayList<T>> run(final BaseWorker worker, final Bundle extras) {
        // fromCallable defers worker.start until subscription. Any exception thrown inside,
        // including the IOException below, reaches the subscriber as onError instead of the
        // caller.
        return Single.fromCallable(() -> {
            final Bundle result = worker.start(extras);
            if (result == null) {
                throw new IOException(worker.getClass().getSimpleName() + ": no answer");
            }
            // The result is assigned to ArrayList<T> without checking the element type. If a
            // caller picks a T that does not match the worker's output, the failure only appears
            // later, when an element is used as T.
            final ArrayList<T> list = result.getParcelableArrayList(RESULT);
            return list != null ? list : new ArrayList<T>();
        }).subscribeOn(Schedulers.io());
    }
}
