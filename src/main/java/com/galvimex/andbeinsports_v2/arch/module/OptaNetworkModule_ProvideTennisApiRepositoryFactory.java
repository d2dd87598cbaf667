/*
 * Creates the tennis repository from the Opta service alone; unlike the other sport repository
 * factories, it takes no Gson provider. Each get() resolves the service, passes it to the module
 * and rejects a null repository with NullPointerException.
 */
package com.galvimex.andbeinsports_v2.arch.module;

import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.TennisApiRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OptaNetworkModule_ProvideTennisApiRepositoryFactory implements Provider<TennisApiRepository> {
  private final OptaNetworkModule module;

  private final Provider<OptaSDApiService> optaServiceProvider;

  public OptaNetworkModule_ProvideTennisApiRepositoryFactory(OptaNetworkModule module,
      Provider<OptaSDApiService> optaServiceProvider) {
    this.module = module;
    this.optaServiceProvider = optaServiceProvider;
  }

  @Override
  public TennisApiRepository get() {
    // Only one provider lookup happens per call, so this factory never triggers a Gson lookup.
    return provideTennisApiRepository(module, optaServiceProvider.get());
  }

  public static OptaNetworkModule_ProvideTennisApiRepositoryFactory create(
      OptaNetworkModule module, Provider<OptaSDApiService> optaServiceProvider) {
    return new OptaNetworkModule_ProvideTennisApiRepositoryFactory(module, optaServiceProvider);
  }

  public static TennisApiRepository provideTennisApiRepository(OptaNetworkModule instance,
      OptaSDApiService optaService) {
    return Preconditions.checkNotNull(instance.provideTennisApiRepository(optaService));
  }
}
