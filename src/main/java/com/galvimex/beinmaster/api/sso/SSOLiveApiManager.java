package com.galvimex.beinmaster.api.sso;

import d.b.a0.a;

public class SSOLiveApiManager {

    private final a mDisposables = new a();

    private static SSOLiveApiManager sInstance;

    public static synchronized SSOLiveApiManager getInstance() {
        if (sInstance == null) {
            sInstance = new SSOLiveApiManager();
        }
        return sInstance;
    }

}
