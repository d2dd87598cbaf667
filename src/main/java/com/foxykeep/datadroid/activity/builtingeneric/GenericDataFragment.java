package com.foxykeep.datadroid.activity.builtingeneric;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.foxykeep.datadroid.activity.RequestHelper;
import com.foxykeep.datadroid.activity.RequestListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * A generic {@link Fragment} that provides a simple way of sending asynchronous requests using
 * {@link #loadRequest(int, android.os.Bundle)} or
 * {@link #loadRequest(int, android.os.Bundle, boolean)}. Their results are sent back using the
 * {@link #onRequestFinishedSuccess(int, android.os.Bundle)} or
 * {@link #onRequestFinishedError(int, android.os.Bundle)} method.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class GenericDataFragment<T extends Enum<T>> extends Fragment implements
        RequestListener, com.foxykeep.datadroid.activity.generic.GenericRequestListener<T> {

    /**
     * Fragment version of the auto-refresh base. mHandler and mIsPaused are protected so
     * subclasses can post their own work and check the pause state.
     */
    private RequestHelper mRequestListener;

    protected Handler mHandler;

    /**
     * Each refresh runnable mapped to its delay in ms; its keys are what onPause removes and
     * onResume posts again.
     */
    private HashMap<Runnable, Long> mRunnables;

    /**
     * Worker type ordinal to runnable. Registering the same type again replaces the entry here,
     * but the old runnable stays in mRunnables.
     */
    private SparseArray<Runnable> mWorkerTypesRunnables;

    protected boolean mIsPaused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity() is read in onCreate; the helper keeps whatever context it receives.
        mRequestListener = new RequestHelper(getActivity(), savedInstanceState, this);

        mHandler = new Handler();
        mRunnables = new HashMap<Runnable, Long>();
        mWorkerTypesRunnables = new SparseArray<Runnable>();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mRequestListener.onSaveInstanceState(outState);
    }

    /**
     * Add a {@link Runnable} to the auto-refresh mechanism. The Runnable will be called every x
     * milliseconds (when the {@link GenericDataFragment} is resumed), x being the refreshRate
     * argument. The following request will be sent when the current one is finished!
     * <p>
     * Please note that:
     * <ul>
     * <li> Using this method means that the runnable will be called <i>repeatedly</i> while the
     * {@link GenericDataFragment} is resumed (and will be paused when in the background)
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
        // Nothing is posted here; the caller sends the first request and each later one follows
        // its completion.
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
     * (when the {@link GenericDataFragment} is resumed), x being the refreshRate argument. The
     * following request will be sent when the current one is finished!
     * <p>
     * Note that:
     * <ul>
     * <li> Using this method means that the runnable will be called <i>repeatedly</i> while the
     * {@link GenericDataFragment} is resumed (and will be paused when in the background)
     * <li> You still need to send the first auto refresh request from your code.
     * <ul>
     * 
     * @param requestBundle The Bundle to pass as an argument to the request
     * @param refreshRate The delay in milliseconds between refreshes.
     * @param workerType Used to make the request and manage it in the onRequestX() methods.
     */
    protected void addAutoRefresh(final Bundle requestBundle, long refreshRate, final T workerType) {
        addAutoRefresh(new Runnable() {

            @Override
            public void run() {
                // The cache is invalidated first so the reload fetches fresh data instead of the
                // stored result.
                invalidateRequest(workerType);
                loadRequest(workerType, requestBundle);
            }
        }, refreshRate, workerType);
    }

    /**
     * Posts the next run after its request has finished, so runs never overlap; nothing happens
     * while paused.
     */
    private void onRequestFinished(Runnable runnable) {
        if (!mIsPaused) {
            if (mRunnables != null && mRunnables.size() != 0 && mRunnables.containsKey(runnable)) {
                long refreshRate = mRunnables.get(runnable);
                // Removing the runnable first keeps only one pending post, even if onResume
                // already queued one.
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, refreshRate);
            }
        }
    }

    public View findViewById(int id) {
        // Looks up views in the fragment's root view; getView() is null before the view is created
        // or after it is destroyed.
        return getView().findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The loop restarts only after an earlier pause; the first resume leaves the first request
        // to the caller.
        if (mIsPaused && mRunnables != null && mRunnables.size() != 0) {
            Set<Runnable> runnables = mRunnables.keySet();
            Iterator<Runnable> iter = runnables.iterator();
            Runnable runnable;
            while (iter.hasNext()) {
                runnable = iter.next();
                // Each runnable waits its full delay after the resume; for example 10000 ms gives
                // the first refresh 10 s later.
                mHandler.postDelayed(runnable, mRunnables.get(runnable));
            }
        }

        mIsPaused = false;
    }

    @Override
    public void onPause() {
        // Pending posts are cancelled, but a request in flight still returns; with mIsPaused set
        // it does not post the next refresh.
        super.onPause();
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
        // We pause our loader when this fragment is killed
        // No need to ask us to resume it because onCreate will be called when you return
        // on this fragment
        super.onDestroy();
        
        // The helper is paused only in onDestroy, so requests continue while the fragment is
        // paused.
        mRequestListener.onPause();
    }

    public void loadRequest(int workerType, Bundle argument) {
        loadRequest(workerType, argument, false);
    }

    public void loadRequest(int workerType, Bundle argument, boolean forceResend) {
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
        // The next refresh is scheduled only if this type has a registered runnable, after the
        // typed callback has returned.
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
}
