/*
 * Fills in every match of a tennis round with data from that match's own result feed, fetched
 * through parallel callables. start takes the round from "ROUND" before calling the aggregate
 * base's start. getCallableWorkers makes one fetch per match from that round, and handleResults
 * merges each returned JSON string into its match. The same round object, now enriched, is stored
 * under "result".
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.bo.opta.tennis_results.TennisMatch;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisRound;
import com.galvimex.beinmaster.data.worker.base.BaseAggregateWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class GetOptaResultsRoundTennisWorker extends BaseAggregateWorker {
    /**
     * Set in start and changed in place by handleResults, which returns this same object.
     */
    private TennisRound mRound;

    @Override
    protected int getCountThread() {
        // The thread count reported to the aggregate base for the per-match fetches.
        return 5;
    }

    public GetOptaResultsRoundTennisWorker(Context context) {
        super(context);
    }

    @Override
    protected List<Callable<Bundle>> getCallableWorkers() {
        List<Callable<Bundle>> retval = new ArrayList<Callable<Bundle>>();
        // One callable per match, so a round of 12 matches yields 12 requests and an empty round
        // yields none.
        for (TennisMatch tennisMatch : mRound.matches) {
            retval.add(new MatchResultCallable(mContext, tennisMatch.id));
        }
        return retval;
    }

    @Override
    protected void handleResults(List<Bundle> bundleList, Bundle result) {
        // The nested scan costs bundles times matches comparisons; the break stops at the first
        // match that pairs.
        for (Bundle b : bundleList) {
            for (TennisMatch tennisMatch : mRound.matches) {
                // Pairs each result bundle with its match through the "MATCH_ID" that the callable
                // put into the request bundle. A worker whose parse failed returns no bundle, or
                // one without a result, and its match keeps the round's data.
                if (b != null && b.getString("MATCH_ID") == tennisMatch.id) {
                    try {
                        if (b.getString("result") != null) {
                            // The string is the raw match JSON from
                            // GetOptaMatchesResultTennisWorker; it is parsed again here and merged
                            // into the match.
                            tennisMatch.addTennisData(new JSONObject(b.getString("result")));
                        }
                    } catch (JSONException e) {
                        Log.e(GetOptaResultsTennisWorker.class.getSimpleName(), "Json parse error for match details", e);
                    }
                    break;
                }
            }
        }
        // This runs whatever the fetches returned, so the round is put under "result" even when
        // every fetch failed.
        result.putParcelable("result", mRound);
    }

    @Override
    public Bundle start(Bundle data) {
        // Assigned before super.start so that the overridden callbacks can read it.
        mRound = data.getParcelable("ROUND");
        return super.start(data);
    }

    /**
     * Static, so it holds no reference to the outer worker; each instance fetches one match with a
     * new GetOptaMatchesResultTennisWorker.
     */
    private static class MatchResultCallable implements Callable<Bundle> {

        private final Context context;
        private final String id;

        public MatchResultCallable(final Context context, final String id) {
            this.context = context;
            this.id = id;
        }

        @Override
        public Bundle call() throws Exception {
            return fetchResult();
        }

        public Bundle fetchResult() throws Exception {
            Bundle data = new Bundle();
            // The id is stored under "MATCH_ID", the key that the worker's getUrl reads.
            data.putString("MATCH_ID", id);
            return new GetOptaMatchesResultTennisWorker(context).start(data);
        }
    }
}
