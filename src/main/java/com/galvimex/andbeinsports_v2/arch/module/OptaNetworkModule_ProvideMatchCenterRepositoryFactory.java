/*
 * Wires the match-center repository from the Opta service and Gson. The two providers are stored
 * untouched and queried on each get(), service before Gson, after which the module builds the
 * repository and checkNotNull rejects a null one.
 */
package com.galvimex.andbeinsports_v2.arch.module;

import com.google.gson.Gson;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.MatchCenterRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OptaNetworkModule_ProvideMatchCenterRepositoryFactory implements Provider<MatchCenterRepository> {
  private final OptaNetworkModule module;

  private final Provider<OptaSDApiService> optaServiceProvider;

  private final Provider<Gson> gsonProvider;

  public OptaNetworkModule_ProvideMatchCenterRepositoryFactory(OptaNetworkModule module,
      Provider<OptaSDApiService> optaServiceProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.optaServiceProvider = optaServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MatchCenterRepository get() {
    // Repeated calls repeat the provider lookups and the module call, since this class keeps no
    // result; any sharing of one repository comes from the module or the providers.
    return provideMatchCenterRepository(module, optaServiceProvider.get(), gsonProvider.get());
  }

  public static OptaNetworkModule_ProvideMatchCenterRepositoryFactory create(
      OptaNetworkModule module, Provider<OptaSDApiService> optaServiceProvider,
      Provider<Gson> gsonProvider) {
    return new OptaNetworkModule_ProvideMatchCenterRepositoryFactory(module, optaServiceProvider, gsonProvider);
  }

  /**
   * Entry point when both dependencies are already resolved.
   */
  public static MatchCenterRepository provideMatchCenterRepository(OptaNetworkModule instance,
      OptaSDApiService optaService, Gson gson) {
    return Preconditions.checkNotNull(instance.provideMatchCenterRepository(optaService, gson));
  }
}
