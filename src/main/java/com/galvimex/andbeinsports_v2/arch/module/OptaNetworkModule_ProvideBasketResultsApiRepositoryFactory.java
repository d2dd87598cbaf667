/*
 * Builds the basketball repository from the Opta service and a Gson instance, both resolved
 * lazily: the constructor only stores their providers, and each get() resolves the service and
 * then Gson before the module creates the repository. A null result from the module raises
 * NullPointerException.
 */
package com.galvimex.andbeinsports_v2.arch.module;

import com.google.gson.Gson;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.BasketApiRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OptaNetworkModule_ProvideBasketResultsApiRepositoryFactory implements Provider<BasketApiRepository> {
  private final OptaNetworkModule module;

  private final Provider<OptaSDApiService> optaServiceProvider;

  private final Provider<Gson> gsonProvider;

  public OptaNetworkModule_ProvideBasketResultsApiRepositoryFactory(OptaNetworkModule module,
      Provider<OptaSDApiService> optaServiceProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.optaServiceProvider = optaServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BasketApiRepository get() {
    // Each call returns whatever the module gives back for fresh provider lookups; nothing is
    // cached in this factory.
    return provideBasketResultsApiRepository(module, optaServiceProvider.get(), gsonProvider.get());
  }

  public static OptaNetworkModule_ProvideBasketResultsApiRepositoryFactory create(
      OptaNetworkModule module, Provider<OptaSDApiService> optaServiceProvider,
      Provider<Gson> gsonProvider) {
    return new OptaNetworkModule_ProvideBasketResultsApiRepositoryFactory(module, optaServiceProvider, gsonProvider);
  }

  /**
   * Direct entry for callers that already hold a service and a Gson.
   */
  public static BasketApiRepository provideBasketResultsApiRepository(OptaNetworkModule instance,
      OptaSDApiService optaService, Gson gson) {
    return Preconditions.checkNotNull(instance.provideBasketResultsApiRepository(optaService, gson));
  }
}
