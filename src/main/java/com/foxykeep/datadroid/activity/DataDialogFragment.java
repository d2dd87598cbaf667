/*
 * Base DialogFragment that sends request loading through a RequestHelper built in onCreate. The
 * host activity serves as its context and this fragment as its listener. The helper saves state
 * alongside the fragment's own, and is told to pause in onDestroy. Load and invalidate calls are
 * protected, so only subclasses can start requests.
 */
package com.foxykeep.datadroid.activity;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

public abstract class DataDialogFragment extends DialogFragment implements RequestListener {

    private RequestHelper mRequestListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity() returns the host activity here, since onCreate runs after the fragment is
        // attached.
        mRequestListener = new RequestHelper(getActivity(), savedInstanceState, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mRequestListener.onSaveInstanceState(outState);
    }

    @Override
    public boolean saveInSoftMemoryRequest(int requestType) {
        return false;
    }

    public void onCacheRequestFinishedSuccess(int requestType, Bundle resultData) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mRequestListener.onPause();
    }

    protected void loadRequest(int requestType, Bundle requestBundle) {
        loadRequest(requestType, requestBundle, false);
    }

    /**
     * The soft-memory flag is decided per request type by saveInSoftMemoryRequest, which returns
     * false unless a subclass overrides it.
     */
    protected void loadRequest(int requestType, Bundle requestBundle, boolean mustBeInvalidated) {
        mRequestListener.load(requestType, requestBundle, mustBeInvalidated,
                saveInSoftMemoryRequest(requestType));
    }

    protected void invalidateRequest(int requestType) {
        mRequestListener.invalidate(requestType, true);
    }

}
