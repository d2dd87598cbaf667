package com.foxykeep.datadroid.activity.builtingeneric;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;

import com.foxykeep.datadroid.activity.RequestHelper;
import com.foxykeep.datadroid.activity.RequestListener;

/**
 * A generic {@link DialogFragment} that provides a simple way of sending asynchronous requests
 * using {@link #loadRequest(int, android.os.Bundle)} or
 * {@link #loadRequest(int, android.os.Bundle, boolean)}. Their results are sent back using the
 * {@link #onRequestFinishedSuccess(int, android.os.Bundle)} or
 * {@link #onRequestFinishedError(int, android.os.Bundle)} method.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class GenericDataDialogFragment<T extends Enum<T>> extends DialogFragment implements
        RequestListener, com.foxykeep.datadroid.activity.generic.GenericRequestListener<T> {

    /**
     * This fragment has no auto-refresh loop; it only sends requests and maps their results to
     * worker types.
     */
    private RequestHelper mRequestListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper is built with the host activity taken in onCreate.
        mRequestListener = new RequestHelper(getActivity(), savedInstanceState, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The helper writes its state after the superclass has saved.
        mRequestListener.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // We pause our loader when this fragment is killed
        // No need to ask us to resume it because onCreate will be called when you return
        // on this fragment
        super.onDestroy();

        // The helper is paused only after the superclass has handled destroy; it is not paused in
        // onPause.
        mRequestListener.onPause();
    }

    public void loadRequest(int workerType, Bundle argument) {
        loadRequest(workerType, argument, false);
    }

    public void loadRequest(int workerType, Bundle argument, boolean forceResend) {
        // Whether the result is kept in soft memory is decided per worker type by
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
        mRequestListener.invalidate(workerType, true);
    }

    @Override
    public void onRequestFinishedError(int workerType, Bundle resultData) {
        // Results are only mapped to T; no refresh is scheduled here.
        onRequestFinishedError(getWorkerTypeByOrdinal(workerType), resultData);
    }

    @Override
    public void onRequestFinishedSuccess(int workerType, Bundle resultData) {
        onRequestFinishedSuccess(getWorkerTypeByOrdinal(workerType), resultData);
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
