/*
 * Process-wide singleton holding a CompositeDisposable; getInstance is synchronized, so concurrent
 * first calls still create only one instance.
 */
package com.galvimex.beinmaster.api.sso;

import io.reactivex.disposables.CompositeDisposable;

public class SSOLiveApiManager {

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private static SSOLiveApiManager sInstance;

    public static synchronized SSOLiveApiManager getInstance() {
        if (sInstance == null) {
            sInstance = new SSOLiveApiManager();
        }
        return sInstance;
    }

}
