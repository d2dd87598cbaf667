package com.foxykeep.datadroid.activity.generic;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.util.SparseArray;

import com.foxykeep.datadroid.activity.RequestHelper;
import com.foxykeep.datadroid.activity.RequestListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * A generic {@link AppCompatActivity} that provides a simple way of sending asynchronous requests
 * using {@link #loadRequest(int, android.os.Bundle)} or
 * {@link #loadRequest(int, android.os.Bundle, boolean)}. Their results are sent back using the
 * {@link #onRequestFinishedSuccess(int, android.os.Bundle)} or
 * {@link #onRequestFinishedError(int, android.os.Bundle)} method.
 */
public abstract class GenericDataActivityCompat<T extends Enum<T>> extends AppCompatActivity
        implements
        RequestListener, GenericRequestListener<T> {

    /**
     * AppCompat version of the auto-refresh base; mIsPaused is protected so subclasses can read
     * the pause state.
     */
    private RequestHelper mRequestListener;

    private Handler mHandler;

    /**
     * Each refresh runnable mapped to its delay in ms; its keys are what onPause removes and
     * onResume posts again.
     */
    private HashMap<Runnable, Long> mRunnables;

    /**
     * Worker type ordinal to runnable. Registering a type again replaces this entry, but the old
     * runnable stays in mRunnables.
     */
    private SparseArray<Runnable> mWorkerTypesRunnables;

    protected boolean mIsPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRequestListener = new RequestHelper(this, savedInstanceState, this);

        mHandler = new Handler();
        mRunnables = new HashMap<Runnable, Long>();
        mWorkerTypesRunnables = new SparseArray<Runnable>();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The helper saves its state after the superclass has saved.
        mRequestListener.onSaveInstanceState(outState);
    }

    /**
     * Add a {@link Runnable} to the auto-refresh mechanism. The Runnable will be called every x
     * milliseconds (when the {@link GenericDataActivityCompat} is resumed), x being the refreshRate
     * argument. The following request will be sent when the current one is finished!
     * <p>
     * Please note that:
     * <ul>
     * <li> Using this method means that the runnable will be called <i>repeatedly</i> while the
     * {@link GenericDataActivityCompat} is resumed (and will be paused when in the background)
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
        // Registering posts nothing; the caller sends the first request and each later one follows
        // completion.
        mRunnables.put(refreshRunnable, refreshRate);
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
     * (when the {@link GenericDataActivityCompat} is resumed), x being the refreshRate argument.
     * The following request will be sent when the current one is finished!
     * <p>
     * Note that:
     * <ul>
     * <li> Using this method means that the runnable will be called <i>repeatedly</i> while the
     * {@link GenericDataActivityCompat} is resumed (and will be paused when in the background)
     * <li> You still need to send the first auto refresh request from your code.
     * <ul>
     * 
     * @param requestBundle The Bundle to pass as an argument to the request
     * @param refreshRate The delay in milliseconds between refreshes.
     * @param workerType Used to make the request and manage it in the onRequestX() methods.
     */
    protected void addAutoRefresh(final Bundle requestBundle, long refreshRate, final T workerType) {
        // Each call creates a new Runnable, so duplicate registrations are not merged.
        addAutoRefresh(new Runnable() {

            @Override
            public void run() {
                // The cache is invalidated first so the refresh loads fresh data instead of the
                // stored result.
                invalidateRequest(workerType);
                loadRequest(workerType, requestBundle);
            }
        }, refreshRate, workerType);
    }

    /**
     * The next refresh is posted only after its request finishes, so runs never overlap; nothing
     * is scheduled while paused.
     */
    private void onRequestFinished(Runnable runnable) {
        if (!mIsPaused) {
            if (mRunnables != null && mRunnables.size() != 0 && mRunnables.containsKey(runnable)) {
                long refreshRate = mRunnables.get(runnable);
                // Removing the runnable first keeps at most one pending post, even if onResume
                // already queued one.
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, refreshRate);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only a resume that follows a pause restarts the loop; the first resume posts nothing.
        if (mIsPaused && mRunnables != null && mRunnables.size() != 0) {
            Set<Runnable> runnables = mRunnables.keySet();
            Iterator<Runnable> iter = runnables.iterator();
            Runnable runnable;
            while (iter.hasNext()) {
                runnable = iter.next();
                // Each runnable waits its full delay; for example 60000 ms gives the first refresh
                // one minute after resuming.
                mHandler.postDelayed(runnable, mRunnables.get(runnable));
            }
        }

        mIsPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only queued posts are removed; a request in flight still returns, but with mIsPaused set
        // it does not post the next refresh.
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
    }

    @Override
    public void onDestroy() {
        // We pause our loader when this activity is killed
        // No need to ask us to resume it because onCreate will be called when you return
        // on this activity
        super.onDestroy();

        // The helper is paused only in onDestroy, after the superclass, so results can still
        // arrive while in the background.
        mRequestListener.onPause();
    }

    public void loadRequest(int workerType, Bundle argument) {
        loadRequest(workerType, argument, false);
    }

    public void loadRequest(int workerType, Bundle argument, boolean forceResend) {
        // Whether the result is kept in soft memory is decided per worker type on every load.
        mRequestListener.load(workerType, argument, forceResend,
                saveInSoftMemoryRequest(workerType));
    }

    /**
     * Invalidates all the caches for the requests sent for the provided worker type
     *
     * @param workerType The worker type that defines the group of caches to invalidate.
     */
    public void invalidateRequest(int workerType) {
        mRequestListener.invalidate(workerType, true);
    }

    @Override
    public void onRequestFinishedError(int workerType, Bundle resultData) {
        onRequestFinishedError(getWorkerTypeByOrdinal(workerType), resultData);
        // The next refresh is scheduled only for types with a registered runnable, after the typed
        // callback has returned.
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
     * 
     * @param ordinal The ordinal of the worker type.
     * @return The worker type.
     */
    protected abstract T getWorkerTypeByOrdinal(int ordinal);

    public void loadRequest(T workerType, Bundle argument) {
        loadRequest(workerType, argument, false);
    }

    public void loadRequest(T workerType, Bundle argument, boolean forceResend) {
        // The ordinal sent here is the int the callbacks get back, so getWorkerTypeByOrdinal must
        // map it back to the same constant.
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
            // This second start also runs when the component was left unchanged.
            super.startActivity(intent);
        }
    }
}
