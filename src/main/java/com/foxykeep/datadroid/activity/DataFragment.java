/*
 * Gives a fragment the request plumbing of a RequestHelper. The helper is built in onCreate from
 * the saved state, so requests still running before a recreation report back to the new fragment.
 * Loads pass the caching choice from saveInSoftMemoryRequest, which keeps nothing unless a
 * subclass overrides it.
 */
package com.foxykeep.datadroid.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

/**
 * Fragment twin of {@link DataActivity}: sends requests through a {@link RequestHelper} and
 * receives their results as a {@link RequestListener}.
 */
public abstract class DataFragment extends Fragment implements RequestListener {

    private RequestHelper mRequestListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any loadRequest or invalidateRequest, which would otherwise use a null
        // helper; the helper keeps only the activity's application context.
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

        // Detaches this fragment as listener; results that arrive later are parked for a helper
        // recreated from the saved state.
        mRequestListener.onPause();
    }

    public void loadRequest(int requestType, Bundle requestBundle) {
        loadRequest(requestType, requestBundle, false);
    }

    public void loadRequest(int requestType, Bundle requestBundle, boolean mustBeInvalidated) {
        mRequestListener.load(requestType, requestBundle, mustBeInvalidated,
                saveInSoftMemoryRequest(requestType));
    }

    public void invalidateRequest(int requestType) {
        // Passing true also stops the results of this type's still-running requests from being
        // kept.
        mRequestListener.invalidate(requestType, true);
    }

}
