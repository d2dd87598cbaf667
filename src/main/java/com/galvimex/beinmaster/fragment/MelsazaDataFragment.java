/*
 * Base for fragments that load data through DataDroid requests keyed by WorkerType and can repeat
 * those requests on a timer. addAutoRefresh issues a first load and registers a runnable with its
 * delay. Whenever a request of that type finishes, with success or error, the int callback maps
 * the id back to a WorkerType, calls the typed hook for subclasses, then posts the runnable again,
 * and the runnable invalidates and reloads, which closes the loop. onPause removes every pending
 * runnable and onResume posts them all again, while between onStart and onStop a local
 * ACTION_REFRESH broadcast calls refresh.
 */
package com.galvimex.beinmaster.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.foxykeep.datadroid.activity.DataFragment;
import com.foxykeep.datadroid.activity.generic.GenericRequestListener;
import com.galvimex.beinmaster.bo.menu.MenuItem;
import com.galvimex.beinmaster.data.DataService.WorkerType;
import com.galvimex.beinmaster.helpers.Tracker;

import java.util.HashMap;

public abstract class MelsazaDataFragment extends DataFragment implements GenericRequestListener<WorkerType> {

    protected static final String TAG_LIVE_SCORES = "gaLiveScores";

    // SWIPER
    public static final String ACTION_REFRESH = "com.andsportfive.ACTION_REFRESH";

    protected Handler mHandler;

    /**
     * Each auto-refresh runnable mapped to the delay it is posted with, in milliseconds as
     * Handler.postDelayed takes it.
     */
    private HashMap<Runnable, Long> mRunnables;
    /**
     * Finds the runnable for a finished request, keyed by the WorkerType ordinal, the same int the
     * requests are sent with.
     */
    private SparseArray<Runnable> mWorkerTypesRunnables;

    protected LocalBroadcastManager mBroadcastManager;

    /**
     * Starts false, so the first onResume posts nothing; the first cycle comes from the load that
     * addAutoRefresh issues.
     */
    protected boolean mIsPaused = false;
    private boolean mIsStoped = false;

    protected boolean isLiveScores;
    private Context mAppContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAppContext = context.getApplicationContext();
        mBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler binds to the looper of the calling thread, the main thread in
        // onCreate. Because the collections are also created here, addAutoRefresh must not run
        // before onCreate.
        mHandler = new Handler();
        mRunnables = new HashMap<Runnable, Long>();
        mWorkerTypesRunnables = new SparseArray<Runnable>();

        if (getArguments() != null) {
            // Without arguments, or without the key, isLiveScores stays false.
            isLiveScores = getArguments().getBoolean(TAG_LIVE_SCORES);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tracking runs here only for subclasses that override isSingleScreen to return true;
        // others can call easyTracker() themselves.
        if (isSingleScreen()) {
            easyTracker(getLeague());
        }
    }

    protected boolean isSingleScreen() {
        return false;
    }

    public void easyTracker() {
        easyTracker(getLeague());
    }

    protected void easyTracker(MenuItem league) {
        Tracker.track(getContext(), getEasyTrackerSectionTag(), league);
    }

    protected MenuItem getLeague() {
        return null;
    }

    protected String getEasyTrackerSectionTag() {
        return "";
    }

    protected void addAutoRefresh(Runnable runnable, long timeToWait, WorkerType workerType) {
        // Only registers the runnable, and nothing is posted here: the first post happens when a
        // request of this type finishes. Registering the same type again replaces its entry in
        // mWorkerTypesRunnables.
        mRunnables.put(runnable, Long.valueOf(timeToWait));
        mWorkerTypesRunnables.put(workerType.ordinal(), runnable);
    }

    protected void addAutoRefresh(long timeToWait, final WorkerType workerType) {
        addAutoRefresh((Bundle) null, timeToWait, workerType);
    }

    protected void addAutoRefresh(final Bundle bundle, long timeToWait, final WorkerType workerType) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                invalidateRequest(workerType);
                loadRequest(workerType, bundle);
            }
        };
        // The first load runs at once and the runnable handles only the later cycles. For example,
        // with timeToWait 30000 the next reload starts 30 seconds after this request finishes.
        loadRequest(workerType, bundle);
        addAutoRefresh(runnable, timeToWait, workerType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts only when coming back from a pause, each runnable with its full delay, so the
        // countdown starts over rather than continuing.
        if (mIsPaused && mRunnables != null && mRunnables.size() != 0) {
            for (Runnable runnable : mRunnables.keySet()) {
                mHandler.postDelayed(runnable, mRunnables.get(runnable).longValue());
            }
        }
        mIsPaused = false;
    }

    private void onRequestFinished(Runnable runnable) {
        // A paused fragment does not reschedule, because onResume does that. removeCallbacks runs
        // first so that only one copy of the runnable is pending.
        if (!mIsPaused && mRunnables != null && mRunnables.size() != 0 && mRunnables.containsKey(runnable)) {
            long timeToWait = mRunnables.get(runnable);
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, timeToWait);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRunnables != null && mRunnables.size() != 0) {
            for (Runnable runnable : mRunnables.keySet()) {
                mHandler.removeCallbacks(runnable);
            }
        }
        mIsPaused = true;
    }

    /**
     * Final so that subclasses handle results through the WorkerType overloads and cannot skip the
     * rescheduling below.
     */
    @Override
    public final void onRequestFinishedError(int requestType, Bundle resultData) {
        // requestType must be a WorkerType ordinal; any other int throws
        // ArrayIndexOutOfBoundsException.
        WorkerType workerType = WorkerType.values()[requestType];
        onRequestFinishedError(workerType, resultData);

        if (mWorkerTypesRunnables != null && mWorkerTypesRunnables.size() != 0
                && mWorkerTypesRunnables.get(requestType) != null) {
            Runnable runnable = mWorkerTypesRunnables.get(requestType);
            // Errors reschedule as well, so a failed load is tried again after the same delay.
            onRequestFinished(runnable);
        }
    }

    public void invalidateRequest(Enum enu) {
        // The cast throws ClassCastException for any enum other than WorkerType.
        invalidateRequest((WorkerType) enu);
    }

    public void loadRequest(Enum enu, android.os.Bundle bundle) {
        loadRequest((WorkerType) enu, bundle);
    }

    public void loadRequest(Enum enu, android.os.Bundle bundle, boolean ignoreCache) {
        loadRequest((WorkerType) enu, bundle, ignoreCache);
    }

    @Override
    public final void onRequestFinishedSuccess(int requestType, Bundle resultData) {
        WorkerType workerType = WorkerType.values()[requestType];
        onRequestFinishedSuccess(workerType, resultData);

        if (mWorkerTypesRunnables != null && mWorkerTypesRunnables.size() != 0
                && mWorkerTypesRunnables.get(requestType) != null) {
            Runnable runnable = mWorkerTypesRunnables.get(requestType);
            onRequestFinished(runnable);
        }
    }

    public void loadRequest(WorkerType wt, Bundle b) {
        loadRequest(wt, b, false);
    }

    public void loadRequest(WorkerType wt, Bundle b, boolean ignoreCache) {
        // The ordinal identifies the request, which ties its completion back to
        // mWorkerTypesRunnables.
        loadRequest(wt.ordinal(), b, ignoreCache);
    }

    public void invalidateRequest(WorkerType wt) {
        invalidateRequest(wt.ordinal());
    }

    /**
     * Called when the associated request is finished and successfully
     * generated a result.
     *
     * @param requestWorkerType Worker's type ID of the request whose result is ready.
     * @param resultData        {@link Bundle} containing the needed data about the result.
     */
    @Override
    public void onRequestFinishedSuccess(WorkerType requestWorkerType, Bundle resultData) {

    }

    /**
     * Called when the associated request is finished and generated an error.
     *
     * @param requestWorkerType Worker's type ID of the request whose result is ready.
     * @param resultData        {@link Bundle} containing the needed data about the result.
     */
    @Override
    public void onRequestFinishedError(WorkerType requestWorkerType, Bundle resultData) {

    }

    @Override
    public void onStart() {
        super.onStart();
        mIsStoped = false;
        // Registered here and removed in onStop, so refresh broadcasts reach only started
        // fragments.
        mBroadcastManager.registerReceiver(mRefreshReceiver, new IntentFilter(ACTION_REFRESH));
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsStoped = true;
        mBroadcastManager.unregisterReceiver(mRefreshReceiver);
    }

    /**
     * Does nothing by default; subclasses override it to react to ACTION_REFRESH.
     */
    protected void refresh() {

    }

    // SWIPER

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ACTION_REFRESH)) {
                refresh();
            }

        }
    };

    public Context getApplicationContext() {
        return mAppContext;
    }

    /**
     * True from onStop until the next onStart.
     */
    public boolean isStopped() {
        return mIsStoped;
    }
}
