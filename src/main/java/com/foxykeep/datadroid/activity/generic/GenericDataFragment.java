package com.foxykeep.datadroid.activity.generic;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.util.SparseArray;
import android.view.View;

import com.foxykeep.datadroid.activity.RequestHelper;
import com.foxykeep.datadroid.activity.RequestListener;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This class is used to make simple communication between a {@link RequestHelper} and a {@link Fragment}.
 * <p/>
 * Requests are sent through the {@link RequestHelper}. When a request has finished, the {@link RequestListener} callbacks forward the result to {@link
 * GenericRequestListener#onRequestFinishedSuccess(Enum, Bundle)} or {@link GenericRequestListener#onRequestFinishedError(Enum, Bundle)} with the matching
 * worker type. <p/> Each {@link GenericDataFragment} can manage a runnable task list executed asynchronously at regular delays. (see
 * {@link #addAutoRefresh(Runnable, long, Enum)}, or {@link #addAutoRefresh(long, Enum)}, or {@link #addAutoRefresh(Bundle, long, Enum)} )
 *
 * @param <T> the enum contains every worker type this fragment should handle
 */
public abstract class GenericDataFragment<T extends Enum<T>> extends Fragment implements RequestListener, GenericRequestListener<T> {

    /**
     * Handler associated with this class.
     */
    protected Handler mHandler;
    /**
     * Boolean indicating if the fragment is paused or not. While paused, the periodic tasks are not posted.
     */
    protected boolean mIsPaused;
    /**
     * The {@link RequestHelper} in charge of sending the requests and receiving their results
     */
    private RequestHelper mRequestListener;
    /**
     * {@link HashMap} containing the {@link Runnable} tasks and the interval between their executions
     */
    private HashMap<Runnable, Long> mRunnables;
    /**
     * {@link SparseArray} to associate {@link Runnable} tasks with worker types
     */
    private SparseArray<Runnable> mWorkerTypesRunnables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created through an overridable factory so subclasses can supply their own helper; it
        // runs in onCreate, where getActivity() is already attached.
        mRequestListener = createRequestListener(savedInstanceState);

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
     * Creates a new request helper. Override this to use a custom request helper.
     *
     * @param savedInstanceState the fragment's saved instance state
     * @return a new request helper associated with this fragment
     */
    protected RequestHelper createRequestListener(final Bundle savedInstanceState) {
        return new RequestHelper(getActivity(), savedInstanceState, this);
    }

    /**
     * Add a task to execute periodically. The task will only be executed after the request for the specified worker type has finished.
     *
     * @param r                should be a reference to a Runnable that will be posted to the handler.
     * @param delay            the interval between each call of the runnable.
     * @param associatedWorker the worker type that will be launched when the runnable is executed.
     */
    protected void addAutoRefresh(Runnable r, long delay, final T associatedWorker) {
        mRunnables.put(r, delay);
        // One runnable per worker ordinal; re-registering a worker replaces the link but leaves
        // the older runnable in mRunnables, where onResume still posts it.
        mWorkerTypesRunnables.put(associatedWorker.ordinal(), r);
    }

    /**
     * This is equivalent of {@link #addAutoRefresh(Runnable, long, Enum)} but only creates the Runnable for you.
     *
     * @param delay            the interval between each call of the runnable.
     * @param associatedWorker the worker type that will be launched when the runnable is executed.
     */
    protected void addAutoRefresh(long delay, final T associatedWorker) {
        addAutoRefresh((Bundle) null, delay, associatedWorker);
    }

    /**
     * This is equivalent of {@link #addAutoRefresh(Runnable, long, Enum)} but only creates the Runnable for you.
     *
     * @param params           the input parameters to pass along with the request.
     * @param delay            the interval between each call of the runnable.
     * @param associatedWorker the worker type that will be launched when the runnable is executed.
     */
    protected void addAutoRefresh(final Bundle params, long delay, final T associatedWorker) {
        addAutoRefresh(new Runnable() {
            @Override
            public void run() {
                // Cache is invalidated first so the reload hits the worker instead of returning
                // the cached result.
                invalidateRequest(associatedWorker);
                loadRequest(associatedWorker, params);
            }
        }, delay, associatedWorker);
    }

    /**
     * Define the behavior of the Runnable when a request has finished. <ul> <li>If the fragment isn't paused and <code>mRunnables</code> contains
     * <code>r</code> ( this variable is defined by the <code>addAutoRefresh</code> methods), the Runnable should be relaunched after a delay define by the
     * <code>addAutoRefresh</code> methods</li> </ul>
     *
     * @param r the runnable to execute
     */
    private void onRequestFinished(Runnable r) {
        // The chain depends on each request finishing: a task posts its request, and only the
        // finish callback schedules the next run.
        if (!mIsPaused && mRunnables != null && mRunnables.size() != 0 && mRunnables.containsKey(r)) {
            // We re launch the runnable
            long delay = mRunnables.get(r);

            // Clearing pending posts first avoids stacking duplicate timers when a finish arrives
            // while a post is still queued.
            mHandler.removeCallbacks(r);
            mHandler.postDelayed(r, delay);
        }
    }

    /**
     * Finds a view that was identified by the id attribute from the XML that was processed in {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     *
     * @param viewId the view's id
     * @return the view found
     */
    public View findViewById(int viewId) {
        // getView() is null before onCreateView and after the view is destroyed, so this throws
        // outside that window.
        return getView().findViewById(viewId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts every task only when coming back from a pause, so the first resume after
        // creation posts nothing; tasks start through their request finishing. Each restart waits
        // its full interval, e.g. a 30000 ms task first runs 30 s after resume.
        if (mIsPaused && mRunnables != null && mRunnables.size() != 0) {
            for (Iterator<Runnable> i = mRunnables.keySet().iterator(); i.hasNext(); ) {
                Runnable r = i.next();

                mHandler.postDelayed(r, mRunnables.get(r));
            }
        }

        mIsPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mRunnables != null && mRunnables.size() != 0) {
            for (Iterator<Runnable> i = mRunnables.keySet().iterator(); i.hasNext(); ) {
                Runnable r = i.next();

                // Removes queued runs so nothing fires while paused. A request already in flight
                // can still finish, but onRequestFinished skips rescheduling because mIsPaused is
                // set below.
                mHandler.removeCallbacks(r);
            }
        }

        // Set after callbacks are removed; onResume reads it to decide whether to repost.
        mIsPaused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is only paused on destroy, so request results keep arriving while the
        // fragment is merely paused.
        mRequestListener.onPause();
    }

    /**
     * Send a request for a worker type.
     *
     * @param workerType the id of the request type
     * @param params     the input parameters to pass along with the request.
     */
    public void loadRequest(int workerType, Bundle params) {
        loadRequest(workerType, params, false);
    }

    /**
     * Do the same method as {@link #loadRequest(int, Bundle)} except that you can reset the cache using the <code>reset</code> parameter.
     *
     * @param workerType the id of the request type
     * @param params     the input parameters to pass along with the request.
     * @param reset      the cache will be reset if true
     */
    public void loadRequest(int workerType, Bundle params, boolean reset) {
        mRequestListener.load(workerType, params, reset, saveInSoftMemoryRequest(workerType));
    }

    /**
     * Delete the cache for a worker.
     *
     * @param workerType the id of the request type
     */
    public void invalidateRequest(int workerType) {
        mRequestListener.invalidate(workerType, true);
    }

    @Override
    public void onRequestFinishedError(int workerType, Bundle resultData) {
        onRequestFinishedError(getWorkerTypeByOrdinal(workerType), resultData);

        // Workers without an auto-refresh task have no entry here and are not rescheduled.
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

    public void onCacheRequestFinishedSuccess(int workerType, Bundle resultData) {
        // Do nothing by default
    }

    @Override
    public boolean saveInSoftMemoryRequest(int typeRequest) {
        // Not saved in soft memory by default
        return false;
    }

    /**
     * Send a request for a worker type.
     *
     * @param workerType the worker type of the request
     * @param params     the input parameters to pass along with the request.
     */
    public void loadRequest(T workerType, Bundle params) {
        loadRequest(workerType, params, false);
    }

    /**
     * Do the same method as {@link #loadRequest(int, Bundle)} except that you can reset the cache using the <code>reset</code> parameter.
     *
     * @param workerType the worker type of the request
     * @param params     the input parameters to pass along with the request.
     * @param reset      the cache will be reset if true
     */
    public void loadRequest(T workerType, Bundle params, boolean reset) {
        loadRequest(workerType.ordinal(), params, reset);
    }

    /**
     * Delete the cache for a worker.
     *
     * @param workerType the worker type of the request
     */
    public void invalidateRequest(T workerType) {
        invalidateRequest(workerType.ordinal());
    }

    /**
     * Get the worker type by its ordinal
     *
     * @param ordinal the ordinal of the worker type
     * @return the worker type
     */
    protected abstract T getWorkerTypeByOrdinal(int ordinal);
}
