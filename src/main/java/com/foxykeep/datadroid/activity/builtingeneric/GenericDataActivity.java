package com.foxykeep.datadroid.activity.builtingeneric;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;

import com.foxykeep.datadroid.activity.RequestHelper;
import com.foxykeep.datadroid.activity.RequestListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Base activity that sends requests through a RequestHelper and hands their results back as enum
 * worker types of T, with an optional per-type auto-refresh loop.
 */
public abstract class GenericDataActivity<T extends Enum<T>> extends Activity implements
        RequestListener, com.foxykeep.datadroid.activity.generic.GenericRequestListener<T> {

    private RequestHelper mRequestListener;

    private Handler mHandler;

    /**
     * Each auto-refresh runnable mapped to its delay in milliseconds; its keys are the runnables
     * that onPause removes and onResume posts again.
     */
    private HashMap<Runnable, Long> mRunnables;

    /**
     * Worker type ordinal to refresh runnable, used to find which runnable to repost when a
     * request of that type finishes. A later addAutoRefresh for the same type replaces the entry
     * here, but the old runnable stays in mRunnables.
     */
    private SparseArray<Runnable> mWorkerTypesRunnables;

    /**
     * Set true in onPause; while true, finished requests do not schedule the next refresh, so
     * nothing is posted in the background.
     */
    private boolean mIsPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing savedInstanceState lets the helper restore its own state, which it writes again
        // in onSaveInstanceState.
        mRequestListener = new RequestHelper(this, savedInstanceState, this);

        mHandler = new Handler();
        mRunnables = new HashMap<Runnable, Long>();
        mWorkerTypesRunnables = new SparseArray<Runnable>();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // In this class the helper writes its state before the superclass saves; the other classes
        // call the superclass first.
        mRequestListener.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Add a {@link Runnable} to the auto-refresh mechanism. The Runnable will be called every x
     * milliseconds (when the {@link GenericDataActivity} is resumed), x being the refreshRate
     * argument. The following request will be sent when the current one is finished!
     * <p>
     * Please note that:
     * <ul>
     * <li> Using this method means that the runnable will be called <i>repeatedly</i> while the
     * {@link GenericDataActivity} is resumed (and will be paused when in the background)
     * <li> You still need to send the first auto refresh request from your code.
     * <ul>
     * 
     * @param refreshRunnable The Runnable to be executed every refreshRate milliseconds.
     * @param refreshRate The delay in milliseconds between refreshes.
     * @param workerType The request type, will be used to manage the corresponding request in the
     *            {@link #onRequestFinishedSuccess(int, android.os.Bundle)} and
     *            {@link #onRequestFinishedError(int, android.os.Bundle)} methods.
     */
    protected void addAutoRefresh(Runnable refreshRunnable, long refreshRate, T workerType) {
        // Registering does not post anything; the first request must be sent by the caller, and
        // each later one is posted when the previous one finishes.
        mRunnables.put(refreshRunnable, refreshRate);
        // The key is the enum ordinal, the same int that the request callbacks receive.
        mWorkerTypesRunnables.put(workerType.ordinal(), refreshRunnable);
    }

    /**
     * Add an auto-refresh based on a request sent without an argument Bundle.
     * 
     * @param refreshRate The delay in milliseconds between refreshes.
     * @param workerType Used to make the request and manage it in the onRequestX() methods.
     */
    protected void addAutoRefresh(long refreshRate, T workerType) {
        addAutoRefresh((Bundle) null, refreshRate, workerType);
    }

    /**
     * Add an auto-refresh based on a request. This refresh will be called every x milliseconds
     * (when the {@link GenericDataActivity} is resumed), x being the refreshRate argument. The
     * following request will be sent when the current one is finished!
     * <p>
     * Note that:
     * <ul>
     * <li> Using this method means that the runnable will be called <i>repeatedly</i> while the
     * {@link GenericDataActivity} is resumed (and will be paused when in the background)
     * <li> You still need to send the first auto refresh request from your code.
     * <ul>
     * 
     * @param requestBundle The Bundle to pass as an argument to the request
     * @param refreshRate The delay in milliseconds between refreshes.
     * @param workerType Used to make the request and manage it in the onRequestX() methods.
     */
    protected void addAutoRefresh(final Bundle requestBundle, long refreshRate, final T workerType) {
        // Each call wraps the request in a new Runnable, so two calls for the same worker type
        // create two entries in mRunnables.
        addAutoRefresh(new Runnable() {

            @Override
            public void run() {
                // The cache is invalidated first so that the refresh reloads the request instead
                // of being served the stored result.
                invalidateRequest(workerType);
                loadRequest(workerType, requestBundle);
            }
        }, refreshRate, workerType);
    }

    /**
     * Schedules the next run of a refresh runnable after its request has finished, so runs never
     * overlap; nothing happens while paused or if the runnable is not registered.
     */
    private void onRequestFinished(Runnable runnable) {
        if (!mIsPaused) {
            if (mRunnables != null && mRunnables.size() != 0 && mRunnables.containsKey(runnable)) {
                long refreshRate = mRunnables.get(runnable);
                // Removing the runnable first keeps at most one pending post of it; otherwise both
                // a resume post and a completion post could stay queued.
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, refreshRate);
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Only a resume that follows a pause restarts the loop; on the first resume nothing is
        // posted and the caller sends the first request.
        if (mIsPaused && mRunnables != null && mRunnables.size() != 0) {
            Set<Runnable> runnables = mRunnables.keySet();
            Iterator<Runnable> iter = runnables.iterator();
            Runnable runnable;
            while (iter.hasNext()) {
                runnable = iter.next();
                // After resuming, each refresh waits its full delay; for example a 30000 ms rate
                // runs 30 s after onResume, not at once.
                mHandler.postDelayed(runnable, mRunnables.get(runnable));
            }
        }
        
        mIsPaused = false;
    }

    @Override
    protected void onPause() {
        // Only pending posts are cancelled; a request already in flight still finishes, but with
        // mIsPaused set it does not post the next refresh.
        if (mRunnables != null && mRunnables.size() != 0) {
            Set<Runnable> runnables = mRunnables.keySet();
            Iterator<Runnable> iter = runnables.iterator();
            Runnable runnable;
            while (iter.hasNext()) {
                runnable = iter.next();
                mHandler.removeCallbacks(runnable);
            }
        }
        
        mIsPaused = true;

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // We pause our loader when this activity is killed
        // No need to ask us to resume it because onCreate will be called when you return
        // on this activity
        mRequestListener.onPause();

        super.onDestroy();
    }

    public void loadRequest(int workerType, Bundle argument) {
        // Calls without forceResend pass false.
        loadRequest(workerType, argument, false);
    }

    public void loadRequest(int workerType, Bundle argument, boolean forceResend) {
        // The soft-memory choice is asked for each load, per worker type, from the overridable
        // saveInSoftMemoryRequest.
        mRequestListener.load(workerType, argument, forceResend,
                saveInSoftMemoryRequest(workerType));
    }

    /**
     * Invalidates all the caches for the requests sent for the provided worker type
     * 
     * @param workerType The worker type that defines the group of caches to invalidate.
     */
    public void invalidateRequest(int workerType) {
        // The second argument true is passed for every invalidation made from this class.
        mRequestListener.invalidate(workerType, true);
    }

    @Override
    public void onRequestFinishedError(int workerType, Bundle resultData) {
        // The typed callback runs first; the next refresh is scheduled only after it returns.
        onRequestFinishedError(getWorkerTypeByOrdinal(workerType), resultData);
        // Worker types with no registered auto-refresh end here with no scheduling.
        if (mWorkerTypesRunnables != null && mWorkerTypesRunnables.size() != 0 && mWorkerTypesRunnables.get(workerType) != null) {
            onRequestFinished(mWorkerTypesRunnables.get(workerType));
        }
    }

    @Override
    public void onRequestFinishedSuccess(int workerType, Bundle resultData) {
        onRequestFinishedSuccess(getWorkerTypeByOrdinal(workerType), resultData);
        if (mWorkerTypesRunnables != null && mWorkerTypesRunnables.size() != 0 && mWorkerTypesRunnables.get(workerType) != null) {
            onRequestFinished(mWorkerTypesRunnables.get(workerType));
        }
    }

    /**
     * Empty by default; subclasses override it to receive results served from cache.
     */
    public void onCacheRequestFinishedSuccess(int workerType, Bundle resultData) {
    }

    /**
     * Called to know if the request result should be kept in the soft memory.<br>
     * <b>You may want to keep:</b>
     * <ul>
     * <li>Example 1: an oauth token during a logged in session.</li>
     * <li>Example 2: data that may change during the user operations (ex: user info).</li>
     * </ul>
     * <b>You may NOT want to keep:</b>
     * <ul>
     * <li>Example 3: data that require a lot of memory and that may be reloaded easily (ex: list of
     * x items where only the N first are displayed).</li>
     * </ul>
     * 
     * @param workerType Indicates the request to check.
     * @return true if the request result should be kept in soft memory, false otherwise.
     */
    @Override
    public boolean saveInSoftMemoryRequest(int workerType) {
        // By default no result is kept in soft memory.
        return false;
    }

    /**
     * Maps the worker type ordinal to a worker type.
     * @param ordinal The ordinal of the worker type.
     * @return The worker type.
     */
    protected abstract T getWorkerTypeByOrdinal(int ordinal);

    /**
     * The enum overloads pass the ordinal, which getWorkerTypeByOrdinal must map back to the same
     * constant.
     */
    public void loadRequest(T workerType, Bundle argument) {
        loadRequest(workerType, argument, false);
    }

    public void loadRequest(T workerType, Bundle argument, boolean forceResend) {
        loadRequest(workerType.ordinal(), argument, forceResend);
    }

    public void invalidateRequest(T workerType) {
        invalidateRequest(workerType.ordinal());
    }

    @Override
    public void startActivity(Intent intent) {
        // If the start fails and the target is HtcLinkifyDispatcherActivity, the component is
        // cleared and the intent is started once more. A second ActivityNotFoundException is not
        // caught.
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            /*
             * If the target component is HtcLinkifyDispatcherActivity, it is
             * dropped so that the intent is resolved by the system when it is
             * started again.
             */
            if (intent.getComponent() != null
                    && ".HtcLinkifyDispatcherActivity".equals(intent.getComponent()
                            .getShortClassName())) {
                intent.setComponent(null);
            }
            // This second start also runs when the component was left unchanged, so it then tries
            // the same intent again.
            super.startActivity(intent);
        }
    }
}
