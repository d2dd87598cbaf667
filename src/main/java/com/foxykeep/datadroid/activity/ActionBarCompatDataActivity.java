/*
 * Base AppCompat activity that hands request loading to a RequestHelper, giving it this activity
 * as both context and listener. The helper is built in onCreate from the saved state and writes
 * into outState on save, so loadRequest and invalidateRequest can only be used after onCreate has
 * run.
 */
package com.foxykeep.datadroid.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public abstract class ActionBarCompatDataActivity extends AppCompatActivity implements RequestListener {

    private RequestHelper mRequestListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // savedInstanceState is null on a first launch; after recreation it holds what
        // onSaveInstanceState wrote.
        mRequestListener = new RequestHelper(this, savedInstanceState, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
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
    protected void onDestroy() {
        super.onDestroy();

        mRequestListener.onPause();
    }

    public void loadRequest(int requestType, Bundle requestBundle) {
        loadRequest(requestType, requestBundle, false);
    }

    /**
     * The soft-memory flag comes from saveInSoftMemoryRequest for each request type, and it stays
     * false unless a subclass overrides that method.
     */
    public void loadRequest(int requestType, Bundle requestBundle, boolean mustBeInvalidated) {
        mRequestListener.load(requestType, requestBundle, mustBeInvalidated,
                saveInSoftMemoryRequest(requestType));
    }

    public void invalidateRequest(int requestType) {
        // The second argument is always true from this entry point.
        mRequestListener.invalidate(requestType, true);
    }

}
