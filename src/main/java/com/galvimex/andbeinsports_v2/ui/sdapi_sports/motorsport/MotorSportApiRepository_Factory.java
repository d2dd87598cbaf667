/*
 * Supplies MotorSportApiRepository instances built from an OptaSDApiService and a Gson. The static
 * create wraps the two providers. get reads one value from each, service first and Gson second,
 * and passes them through newInstance to the constructor.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport;

import com.google.gson.Gson;
import com.galvimex.andbeinsports_v2.arch.module.OptaSDApiService;

import javax.inject.Provider;

public final class MotorSportApiRepository_Factory implements Provider<MotorSportApiRepository> {
    private final Provider<OptaSDApiService> optaServiceProvider;

    private final Provider<Gson> gsonProvider;

    public MotorSportApiRepository_Factory(Provider<OptaSDApiService> optaServiceProvider, Provider<Gson> gsonProvider) {
        this.optaServiceProvider = optaServiceProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * No caching: two calls to get yield two separate repositories, each holding whatever the
     * providers returned at that moment.
     */
    @Override
    public MotorSportApiRepository get() {
        return newInstance(optaServiceProvider.get(), gsonProvider.get());
    }

    public static MotorSportApiRepository_Factory create(Provider<OptaSDApiService> optaServiceProvider, Provider<Gson> gsonProvider) {
        return new MotorSportApiRepository_Factory(optaServiceProvider, gsonProvider);
    }

    public static MotorSportApiRepository newInstance(OptaSDApiService optaService, Gson gson) {
        return new MotorSportApiRepository(optaService, gson);
    }
}
