/*
 * Base FragmentActivity that routes request loading through a RequestHelper, with this activity
 * serving as both context and listener. The helper is created in onCreate from any saved state and
 * writes its own state into outState, so loadRequest and invalidateRequest depend on onCreate
 * having run first.
 */
package com.foxykeep.datadroid.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

public abstract class DataActivity extends FragmentActivity implements RequestListener {

    private RequestHelper mRequestListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRequestListener = new RequestHelper(this, savedInstanceState, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Runs after the superclass has saved, so the helper's entries go into the same outState
        // that onCreate receives next time.
        mRequestListener.onSaveInstanceState(outState);
    }

    @Override
    public boolean saveInSoftMemoryRequest(int requestType) {
        return false;
    }

    public void onCacheRequestFinishedSuccess(int requestType, Bundle resultData) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mRequestListener.onPause();
    }

    public void loadRequest(int requestType, Bundle requestBundle) {
        loadRequest(requestType, requestBundle, false);
    }

    /**
     * With the two-argument overload, mustBeInvalidated is false; the soft-memory flag is whatever
     * saveInSoftMemoryRequest returns, false by default.
     */
    public void loadRequest(int requestType, Bundle requestBundle, boolean mustBeInvalidated) {
        mRequestListener.load(requestType, requestBundle, mustBeInvalidated,
                saveInSoftMemoryRequest(requestType));
    }

    public void invalidateRequest(int requestType) {
        mRequestListener.invalidate(requestType, true);
    }

}
