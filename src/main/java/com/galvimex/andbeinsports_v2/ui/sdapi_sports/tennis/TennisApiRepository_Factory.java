/*
 * Creates TennisApiRepository objects that depend only on an OptaSDApiService. get resolves the
 * single provider and forwards the result to newInstance, which calls the constructor. Nothing is
 * cached, so every get returns a new repository.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis;

import com.galvimex.andbeinsports_v2.arch.module.OptaSDApiService;

import javax.inject.Provider;

public final class TennisApiRepository_Factory implements Provider<TennisApiRepository> {
    private final Provider<OptaSDApiService> optaServiceProvider;

    public TennisApiRepository_Factory(Provider<OptaSDApiService> optaServiceProvider) {
        this.optaServiceProvider = optaServiceProvider;
    }

    @Override
    public TennisApiRepository get() {
        return newInstance(optaServiceProvider.get());
    }

    public static TennisApiRepository_Factory create(Provider<OptaSDApiService> optaServiceProvider) {
        return new TennisApiRepository_Factory(optaServiceProvider);
    }

    /**
     * Skips the provider entirely, for callers that already hold a service.
     */
    public static TennisApiRepository newInstance(OptaSDApiService optaService) {
        return new TennisApiRepository(optaService);
    }
}
