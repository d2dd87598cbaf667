/*
 * Builds MatchCenterRepository objects from an OptaSDApiService and a Gson. get resolves both
 * providers and hands the values to newInstance, which calls the repository constructor. create
 * and newInstance are static entry points, for callers that hold providers or ready values.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter;

import com.google.gson.Gson;
import com.galvimex.andbeinsports_v2.arch.module.OptaSDApiService;

import javax.inject.Provider;

public final class MatchCenterRepository_Factory implements Provider<MatchCenterRepository> {
    private final Provider<OptaSDApiService> optaServiceProvider;

    private final Provider<Gson> gsonProvider;

    public MatchCenterRepository_Factory(Provider<OptaSDApiService> optaServiceProvider, Provider<Gson> gsonProvider) {
        this.optaServiceProvider = optaServiceProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * Holds no instance: every call asks both providers again and constructs a fresh repository.
     */
    @Override
    public MatchCenterRepository get() {
        return newInstance(optaServiceProvider.get(), gsonProvider.get());
    }

    public static MatchCenterRepository_Factory create(Provider<OptaSDApiService> optaServiceProvider, Provider<Gson> gsonProvider) {
        return new MatchCenterRepository_Factory(optaServiceProvider, gsonProvider);
    }

    public static MatchCenterRepository newInstance(OptaSDApiService optaService, Gson gson) {
        return new MatchCenterRepository(optaService, gson);
    }
}
