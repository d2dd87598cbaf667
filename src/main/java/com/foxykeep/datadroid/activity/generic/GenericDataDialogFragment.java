package com.foxykeep.datadroid.activity.generic;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.DialogFragment;
import android.util.SparseArray;

import com.foxykeep.datadroid.activity.RequestHelper;
import com.foxykeep.datadroid.activity.RequestListener;

import java.util.HashMap;

/**
 * This class is used to make simple communication between a {@link RequestHelper} and a
 * {@link DialogFragment}.
 * <p>
 * Requests are sent through the {@link RequestHelper}. When a request has finished, the
 * {@link RequestListener} callbacks forward the result to
 * {@link GenericRequestListener#onRequestFinishedSuccess(Enum, Bundle)} or
 * {@link GenericRequestListener#onRequestFinishedError(Enum, Bundle)} with the matching worker type.
 * <p>
 * Each {@link GenericDataDialogFragment} can manage a runnable task list executed asynchronously
 * at regular delays. (see {@link #addAutoRefresh(Runnable, long, Enum)}, or
 * {@link #addAutoRefresh(long, Enum)}, or {@link #addAutoRefresh(Bundle, long, Enum)} )
 *
 * @param <T> the enum contains every worker type this fragment should handle
 */
public abstract class GenericDataDialogFragment<T extends Enum<T>> extends DialogFragment implements
        RequestListener, GenericRequestListener<T> {

    /**
     * Handler associated with this class.
     */
    protected Handler mHandler;
    /**
     * Boolean indicating if the fragment is paused or not. While paused, finished requests do not
     * relaunch their periodic tasks.
     */
    protected boolean mIsPaused;
    /**
     * The {@link RequestHelper} in charge of sending the requests and receiving their results
     */
    private RequestHelper mRequestListener;
    /**
     * {@link HashMap} containing the {@link Runnable} tasks and the interval between their
     * executions
     */
    private HashMap<Runnable, Long> mRunnables;
    /**
     * {@link SparseArray} to associate {@link Runnable} tasks with worker types
     */
    private SparseArray<Runnable> mWorkerTypesRunnables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper receives the saved state so requests still pending when the fragment was
        // recreated can be picked up again; it must exist before any loadRequest call.
        mRequestListener = new RequestHelper(getActivity(), savedInstanceState, this);

        mHandler = new Handler();

        mRunnables = new HashMap<Runnable, Long>();
        mWorkerTypesRunnables = new SparseArray<Runnable>();
    }

    /**
     * Add a task to execute periodically. The task will only be executed after the request for the
     * specified worker type has finished.
     *
     * @param r                should be a reference to a Runnable that will be posted to the
     *                         handler.
     * @param interval         the delay between each call of the runnable.
     * @param associatedWorker the worker type that will be launched when the runnable is executed.
     */
    protected void addAutoRefresh(Runnable r, long interval, final T associatedWorker) {
        mRunnables.put(r, interval);
        // Keyed by ordinal, so one worker type holds at most one runnable: a second call for the
        // same worker replaces the link, but the earlier runnable stays in mRunnables with its
        // interval.
        mWorkerTypesRunnables.put(associatedWorker.ordinal(), r);
    }

    /**
     * This is equivalent of {@link #addAutoRefresh(Runnable, long, Enum)} but only creates the
     * Runnable for you.
     *
     * @param interval         the delay between each call of the runnable.
     * @param associatedWorker the worker type that will be launched when the runnable is executed.
     */
    protected void addAutoRefresh(long interval, final T associatedWorker) {
        addAutoRefresh((Bundle) null, interval, associatedWorker);
    }

    /**
     * This is equivalent of {@link #addAutoRefresh(Runnable, long, Enum)} but only creates the
     * Runnable for you.
     *
     * @param params           the input parameters to pass along with the request.
     * @param interval         the delay between each call of the runnable.
     * @param associatedWorker the worker type that will be launched when the runnable is executed.
     */
    protected void addAutoRefresh(final Bundle params, long interval, final T associatedWorker) {
        // The runnable drops the cached result before loading, so each periodic run fetches fresh
        // data rather than the cached copy.
        addAutoRefresh(new Runnable() {
            @Override
            public void run() {
                invalidateRequest(associatedWorker);
                loadRequest(associatedWorker, params);
            }
        }, interval, associatedWorker);
    }

    /**
     * Define the behavior of the Runnable when a request has finished.
     * <ul>
     * <li>If the fragment isn't paused and <code>mRunnables</code> contains <code>r</code> (
     * this variable is defined by the <code>addAutoRefresh</code> methods), the Runnable should
     * be relaunched after a delay define by the <code>addAutoRefresh</code> methods</li>
     * </ul>
     *
     * @param r the runnable to execute
     */
    private void onRequestFinished(Runnable r) {
        // A task is only rescheduled when its request finishes, so a request that never returns
        // stops the cycle. A runnable registered without a matching worker is never posted from
        // here.
        if (!mIsPaused && mRunnables != null && mRunnables.size() != 0
                && mRunnables.containsKey(r)) {
            // We re launch the runnable
            long interval = mRunnables.get(r);

            // Removing first keeps at most one pending post per runnable when both an error and a
            // success, or two finishes, arrive before it runs.
            mHandler.removeCallbacks(r);
            mHandler.postDelayed(r, interval);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mRequestListener.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper's pause is only called on destroy here; this dialog has no onPause or
        // onResume override, so mIsPaused stays false unless a subclass sets it.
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
     * Do the same method as
     * {@link #loadRequest(int, Bundle)} except that you can
     * reset the cache using the <code>reset</code> parameter.
     *
     * @param workerType the id of the request type
     * @param params     the input parameters to pass along with the request.
     * @param reset      the cache will be reset if true
     */
    public void loadRequest(int workerType, Bundle params, boolean reset) {
        // Every int overload ends here; the soft-memory flag comes from the overridable
        // saveInSoftMemoryRequest, false by default.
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
        // The typed callback runs before rescheduling, so a subclass that adds or replaces
        // auto-refresh for this worker inside it affects the next post.
        onRequestFinishedError(getWorkerTypeByOrdinal(workerType), resultData);

        // The worker int is the enum ordinal, matching how addAutoRefresh keys the SparseArray.
        if (mWorkerTypesRunnables != null && mWorkerTypesRunnables.size() != 0
                && mWorkerTypesRunnables.get(workerType) != null) {
            onRequestFinished(mWorkerTypesRunnables.get(workerType));
        }
    }

    @Override
    public void onRequestFinishedSuccess(int workerType, Bundle resultData) {
        onRequestFinishedSuccess(getWorkerTypeByOrdinal(workerType), resultData);

        if (mWorkerTypesRunnables != null && mWorkerTypesRunnables.size() != 0
                && mWorkerTypesRunnables.get(workerType) != null) {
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
     * Do the same method as
     * {@link #loadRequest(int, Bundle)} except that you can
     * reset the cache using the <code>reset</code> parameter.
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
