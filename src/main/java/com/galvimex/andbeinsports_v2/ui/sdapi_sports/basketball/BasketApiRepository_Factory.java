/*
 * Makes BasketApiRepository objects. A call to get() fetches an OptaSDApiService and a Gson from
 * the stored providers and feeds them to newInstance, which calls the constructor. Callers can
 * start from create() with two providers, or call newInstance directly with concrete objects.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball;

import com.google.gson.Gson;
import com.galvimex.andbeinsports_v2.arch.module.OptaSDApiService;

import javax.inject.Provider;

public final class BasketApiRepository_Factory implements Provider<BasketApiRepository> {
  private final Provider<OptaSDApiService> optaServiceProvider;

  private final Provider<Gson> gsonProvider;

  public BasketApiRepository_Factory(Provider<OptaSDApiService> optaServiceProvider,
      Provider<Gson> gsonProvider) {
    this.optaServiceProvider = optaServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BasketApiRepository get() {
    // Nothing is cached here, so every get() yields a separate repository, even if the providers
    // hand back the same service and Gson.
    return newInstance(optaServiceProvider.get(), gsonProvider.get());
  }

  public static BasketApiRepository_Factory create(Provider<OptaSDApiService> optaServiceProvider,
      Provider<Gson> gsonProvider) {
    return new BasketApiRepository_Factory(optaServiceProvider, gsonProvider);
  }

  /**
   * Static so callers holding real instances can build a repository without wrapping them in
   * providers.
   */
  public static BasketApiRepository newInstance(OptaSDApiService optaService, Gson gson) {
    return new BasketApiRepository(optaService, gson);
  }
}
